/*
 * Shows one of the user's comments as a row in a MultiType list, using the item_normal_ask layout.
 * The row holds the asked question's text, the comment under a Chinese label, and the time it was
 * created. Tapping the row opens the normal ask detail screen through CoreEngine and passes along
 * the ask id and the asker id.
 */
package com.weldemex.kuozhi.clean.module.main.mine.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CommentBean;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;
import com.weldemex.kuozhi.v3.core.CoreEngine;

import me.drakeet.multitype.ItemViewBinder;

public class CommentBinder extends ItemViewBinder<CommentBean, CommentBinder.ViewHolder> {
    private Context mActivity;

    public CommentBinder(Context activity) {
        mActivity = activity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_normal_ask, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommentBean item) {
        // The listener captures this row's item, so it is set again on every bind; a recycled view
        // then opens the comment it now shows.
        holder.itemView.setOnClickListener(v -> CoreEngine.create(mActivity)
                .runNormalPlugin("NormalAskDetailActivity", mActivity, intent -> {
                    intent.putExtra("normal_ask_detail_ask_id", item.getAsk_id());
                    intent.putExtra("normal_ask_detail_asker_id", item.getAsk().getAsker_id());
                }));
        holder.tvName.setText(item.getAsk().getAsk_content());
        holder.tvComment.setText(String.format("我的评论:%s",item.getCom_content()));
        // created_time is read as seconds and multiplied by 1000 to get milliseconds, e.g.
        // "1500000000" becomes 1500000000000; a null or non-numeric value throws
        // NumberFormatException.
        holder.tvTime.setText(TimeUtils.getTime(TimeUtils.SIMPLE_DATE_FORMAT, Long.parseLong(item.getCreated_time()) * 1000));
        // The shared layout's avatar is not used for comment rows, so it is hidden on every bind.
        holder.mImageView.setVisibility(View.GONE);
    }

    /**
     * Looks up the row's views by id once for each inflated layout, not on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvComment;
        public TextView tvTime;
        public ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvTime = itemView.findViewById(R.id.tv_time);
            mImageView = itemView.findViewById(R.id.iv_avatars);
        }
    }
}
