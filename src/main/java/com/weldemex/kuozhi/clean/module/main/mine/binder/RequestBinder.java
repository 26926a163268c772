/*
 * Shows one question as a list row in the same item_normal_ask layout that comment rows use. VIP
 * questions, those whose is_vip equals "1", get an inline badge before their text, and a tap opens
 * the VIP request detail screen with the whole item attached. Other questions open the normal ask
 * detail screen with the ask id and asker id. The row also shows the answerer's name and answer
 * when both are present, plus the creation time.
 */
package com.weldemex.kuozhi.clean.module.main.mine.binder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;
import com.weldemex.kuozhi.v3.core.CoreEngine;

import me.drakeet.multitype.ItemViewBinder;

import utils.AppUtils;

public class RequestBinder extends ItemViewBinder<Question.QuestionItem, RequestBinder.ViewHoder> {
    /**
     * Intent extra key under which the whole question item goes to the VIP detail screen.
     */
    public static final String QUESTION = "question";
    private Context mActivity;

    public RequestBinder(Context activity) {
        mActivity = activity;
    }

    @NonNull @Override
    protected ViewHoder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHoder(inflater.inflate(R.layout.item_normal_ask, parent, false));
    }

    @Override protected void onBindViewHolder(@NonNull ViewHoder holder, @NonNull Question.QuestionItem item) {
        // The listener is set again on each bind so that a recycled row opens the question it now
        // shows.
        holder.itemView.setOnClickListener(v -> {
            // is_vip is compared as the string "1"; a null value would throw here, at tap time,
            // and again in the same check further down when the row is bound.
            if (item.getIs_vip().equals("1")) {
                CoreEngine.create(mActivity)
                        .runNormalPlugin("VipRequestDetailActivity", mActivity, intent -> intent.putExtra(QUESTION, item));
            } else {
                CoreEngine.create(mActivity)
                        .runNormalPlugin("NormalAskDetailActivity", mActivity, intent -> {
                            intent.putExtra("normal_ask_detail_ask_id", item.getId());
                            intent.putExtra("normal_ask_detail_asker_id", item.getAsker_id());
                        });
            }
        });
        if (item.getIs_vip().equals("1")) {
            // The first two characters are placeholder text that the ImageSpan below draws over
            // with the VIP badge; the two spaces after them keep the badge apart from the question
            // text.
            SpannableString spannableString = new SpannableString("图标  " + item.getAsk_content());
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.icon_request_vip);
            // An ImageSpan sizes itself from the drawable's bounds, so they are set explicitly;
            // dp2px turns 40 by 15 dp into pixels for the screen density.
            drawable.setBounds(0, 0, AppUtils.dp2px(mActivity, 40), AppUtils.dp2px(mActivity, 15));
            ImageSpan imageSpan = new ImageSpan(drawable);
            // The span covers indices 0 to 2, exactly the two placeholder characters;
            // INCLUSIVE_EXCLUSIVE extends it over text inserted at its start but not at its end.
            spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(spannableString);
        } else {
            holder.tvName.setText(item.getAsk_content());
        }
        // Both the answerer's name and the answer must be non-empty; otherwise the line is hidden
        // and cleared, so a recycled row does not keep an earlier question's answer.
        if (TextUtils.isEmpty(item.getAnswer_name()) || TextUtils.isEmpty(item.getAnswer_content())) {
            holder.tvComment.setVisibility(View.GONE);
            holder.tvComment.setText("");
        } else {
            holder.tvComment.setVisibility(View.VISIBLE);
            // Example: name "A" and content "B" give "A回答:B".
            holder.tvComment.setText(String.format("%s回答:%s", item.getAnswer_name(), item.getAnswer_content()));
        }
        // created_time is in seconds and is scaled to milliseconds; a null or non-numeric value
        // throws.
        holder.tvTime.setText(TimeUtils.getTime(TimeUtils.SIMPLE_DATE_FORMAT, Long.parseLong(item.getCreated_time()) * 1000));
        // The avatar in the shared layout is hidden for question rows.
        holder.mImageView.setVisibility(View.GONE);
    }

    class ViewHoder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvComment;
        public TextView tvTime;
        public ImageView mImageView;

        public ViewHoder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvTime = itemView.findViewById(R.id.tv_time);
            mImageView = itemView.findViewById(R.id.iv_avatars);
        }
    }
}
