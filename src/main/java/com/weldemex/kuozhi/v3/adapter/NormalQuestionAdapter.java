/*
 * Binds each question item to a list row with asker name, question text, date and rounded avatar,
 * then decides whether the row's route menu view is shown and given the item. The public
 * isAlwaysShow flag is read on every bind and switches between always showing that view and hiding
 * it for items whose empty-textbook marker is "0".
 */
package com.weldemex.kuozhi.v3.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;
import com.weldemex.kuozhi.v3.view.RouterMenuView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import utils.GlideApp;

public class NormalQuestionAdapter extends CommonAdapter<Question.QuestionItem> {
    private Context mContext;
    /**
     * Rows already bound keep their visibility until they are bound again after this flag changes.
     */
    public boolean isAlwaysShow = true;
    public NormalQuestionAdapter(Context context, int layoutId, List<Question.QuestionItem> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final Question.QuestionItem questionItem, int position) {
        holder.setText(R.id.tv_name, questionItem.getAsker_name())
                .setText(R.id.tv_comment, questionItem.getAsk_content())
                .setText(R.id.tv_time, TimeUtils.getTime(TimeUtils.SIMPLE_DATE_FORMAT, Long.parseLong(questionItem.getCreated_time()) * 1000));
        GlideApp.with(mContext)
                .load(questionItem.getAsker_avatar().getMediumAvatar())
                .apply(Constants.IMAGE_AVATAR_OPTION)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(90)))
                .into((ImageView) holder.getView(R.id.iv_avatars));
        final RouterMenuView llRouteDes= holder.getView(R.id.llRouteDes);
        if (isAlwaysShow) {
            llRouteDes.setVisibility(View.VISIBLE);
            // setData is posted to run on the UI thread after the current bind returns rather than
            // being called directly.
            llRouteDes.post(new Runnable() {
                @Override
                public void run() {
                    llRouteDes.setData(questionItem);
                }
            });
        } else {
            // Only the exact string "0" hides the view; null or any other value shows it.
            if ("0".equals(questionItem.getEmptyTextBook())) {
                llRouteDes.setVisibility(View.GONE);
            } else {
                llRouteDes.setVisibility(View.VISIBLE);
                llRouteDes.post(new Runnable() {
                    @Override
                    public void run() {
                        llRouteDes.setData(questionItem);
                    }
                });
            }
        }
    }
}
