/*
 * Binds each CommentBean to a row: commenter name, comment text, a formatted creation time, and
 * the asker's medium avatar loaded with Glide into iv_avatars.
 */
package com.weldemex.kuozhi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.weldemex.R;
import com.weldemex.kuozhi.clean.bean.CommentBean;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import utils.GlideApp;

public class CommentAdapter extends CommonAdapter<CommentBean> {
    private Context mContext;

    public CommentAdapter(Context context, int layoutId, List<CommentBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, CommentBean commentBean, int position) {
        holder.setText(R.id.tv_name, commentBean.getCom_name())
                .setText(R.id.tv_comment, commentBean.getCom_content())
                .setText(R.id.tv_time, TimeUtils.getTime(TimeUtils.SIMPLE_DATE_FORMAT, Long.parseLong(commentBean.getCreated_time()) * 1000));
        GlideApp.with(mContext)
                .load(commentBean.getAsker_avatar().getMediumAvatar())
                .apply(Constants.IMAGE_AVATAR_OPTION)
                .into((ImageView) holder.getView(R.id.iv_avatars));
    }
}
