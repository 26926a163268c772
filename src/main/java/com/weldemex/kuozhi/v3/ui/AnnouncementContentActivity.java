/*
 * Shows an announcement's HTML body in a text view, under a custom toolbar that carries the title
 * and a back button that closes the screen. Callers start it through launch, which packs content
 * and title as intent extras; getCustomToolbar reads the title and intView renders the content
 * with image loading and image click handling.
 */
package com.weldemex.kuozhi.v3.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.ToolbarBaseActivity;
import com.weldemex.kuozhi.clean.widget.ESIconView;
import com.weldemex.kuozhi.v3.util.html.EduHtml;
import com.weldemex.kuozhi.v3.util.html.EduImageGetterHandler;

public class AnnouncementContentActivity extends ToolbarBaseActivity {
    @BindView(R.id.tv_AnnouncementContent)
    TextView tvAnnouncementContent;
    private String mTitle;
    private static final String CONTENT = "content";
    private static final String TITLE = "title";
    private Context mContext;

    /**
     * Both extras may be null; a missing title leaves the toolbar text empty and missing content
     * shows a placeholder.
     */
    public static void launch(Context context, String content, String title) {
        Intent intent = new Intent(context, AnnouncementContentActivity.class);
        intent.putExtra(CONTENT, content);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_content);
        ButterKnife.bind(this);
        setTitle(mTitle);
        intView();
    }

    private void intView() {
        mContext = this;
        // Null or empty content is replaced by a fixed placeholder message; the cast relies on
        // Html.fromHtml returning a SpannableStringBuilder.
        SpannableStringBuilder htmlSpan = (SpannableStringBuilder) Html.fromHtml(TextUtils.isEmpty(getIntent().getStringExtra(CONTENT)) ? "暂无内容" : getIntent().getStringExtra(CONTENT), new EduImageGetterHandler(mContext, tvAnnouncementContent), null);
        // Image click listeners are attached to the spans before the text is set, so the view
        // receives the clickable version.
        EduHtml.addImageClickListener(htmlSpan, tvAnnouncementContent, mContext);
        tvAnnouncementContent.setText(htmlSpan);
    }

    @Override
    protected View getCustomToolbar() {
        View layout = LayoutInflater.from(this).inflate(R.layout.toolbar_announcement, null);
        TextView title = layout.findViewById(R.id.tv_title);
        mTitle = getIntent().getStringExtra(TITLE);
        title.setText(mTitle);
        ESIconView back = layout.findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return layout;
    }
}
