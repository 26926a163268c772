/*
 * Binds one homepage category entry: it sets the entry's spacing and name and, on tap, opens a
 * course, live or classroom list page inside WebViewActivity. For course and live entries, the
 * list URL is built once at bind time from the item's type, category id and order type. On tap it
 * is extended with a student-number flag read from settings and with tracking parameters.
 * Classroom entries rebuild their URL on tap with a fixed order type.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.binder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.main.homepage.bean.ClassifyItem;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;

import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

import utils.AppUtils;
import utils.SharedPreferencesUtils;

public class ClassifyBinder extends ItemViewBinder<ClassifyItem, ClassifyBinder.ViewHolder> {

    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_IST = "category_ist";
    /**
     * Accepted values of an item's type. The bind-time switch builds a classroom URL for any other
     * non-null type, but a tap on such an item does nothing.
     */
    public static final String COURSE = "course";
    public static final String CLASSROOM = "classroom";
    public static final String LIVE = "live";
    private Context mContext;

    public ClassifyBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        return new ViewHolder(
                inflater.inflate(R.layout.item_boutique_classsify, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull ClassifyItem classifyItem) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        // The first entry gets no top margin and 9 dp below; every other entry gets 8 dp above and
        // 8 dp below.
        if (classifyItem.isFirst()) {
            layoutParams.setMargins(0, 0, 0, AppUtils.dp2px(mContext, 9));
        } else {
            layoutParams.setMargins(0, AppUtils.dp2px(mContext, 8), 0, AppUtils.dp2px(mContext, 8));
        }
        // Appended to the opened URL, each value encoded as a query value (":" and "/" kept). Null
        // fields become the text "null".
        String advertJumpParams = "&advertAction=" + Uri.encode(classifyItem.getAction(), ":/") + "&advertParams=" + Uri.encode(classifyItem.getParams(), ":/")
                + "&advertUrl=" + Uri.encode(classifyItem.getImageUrl(), ":/");
        int categoryId = classifyItem.getCategoryId();
        String type = classifyItem.getType();
        String url = "";
        // A null type makes this switch throw, so every item must have its type set.
        switch (type) {
            case COURSE:
                // Example: host H, category 5 and order type "hot" give
                // "Hmobile/main#/courselist/normal/?categoryId=5&orderType=hot".
                url = String.format("%smobile/%s", WeldemexApp.app.schoolHost,
                        String.format("main#/courselist/normal/?categoryId=%d&orderType=%s", categoryId,classifyItem.getOrderType()));
                break;
            case LIVE:
                url = String.format("%smobile/%s", WeldemexApp.app.schoolHost,
                        String.format("main#/courselist/live/?categoryId=%d&orderType=%s", categoryId,classifyItem.getOrderType()));
                break;
            case CLASSROOM:
            default:
                url = String.format("%smobile/%s", WeldemexApp.app.schoolHost,
                        String.format("main#/classroomlist/?categoryId=%d&orderType=%s", categoryId,classifyItem.getOrderType()));
                break;
        }
        // Effectively final copy so that the click lambda can capture it; only course and live
        // taps read it.
        String finalUrl = url;
        viewHolder.itemView.setOnClickListener(v -> {
            // Read on every tap, so a changed setting takes effect without rebinding; only a value
            // of exactly "1" adds "&shouldShowStudentNum=1".
            String display_student_num = SharedPreferencesUtils.getInstance(mContext)
                    .open("course_setting")
                    .getString("show_student_num_enabled_key");
            switch (classifyItem.getType()) {
                case COURSE:
                case LIVE:
                    WeldemexApp.app.mEngine.runNormalPlugin("WebViewActivity", mContext, new PluginRunCallback() {
                        @Override
                        public void setIntentDate(Intent startIntent) {
                            startIntent.putExtra("web_url", finalUrl +
                                    (display_student_num != null && "1".equals(display_student_num) ? "&shouldShowStudentNum=1" : "") + advertJumpParams);
                        }
                    });
                    break;
                case CLASSROOM:
                    // Unlike the bind-time URL, this one ignores the item's order type and always
                    // uses "new".
                    String classroomUrl = String.format(Locale.CHINA, "%smobile/%s", WeldemexApp.app.schoolHost,
                            String.format(Locale.CHINA,"main#/classroomlist/?categoryId=%d&orderType=%s", classifyItem.getCategoryId(),"new"));
                    WeldemexApp.app.mEngine.runNormalPlugin("WebViewActivity", mContext, intent ->
                            intent.putExtra("web_url",classroomUrl + ((TextUtils.isEmpty(display_student_num) || !"1".equals(display_student_num)) ? "" : "&shouldShowStudentNum=1") + advertJumpParams));
                    break;
                default:
                    break;
            }
        });

        viewHolder.tvName.setText(classifyItem.getName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
