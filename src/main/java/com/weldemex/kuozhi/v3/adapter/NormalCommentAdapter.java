/*
 * Binds each comment to a recycler list row: the asked question's text, the comment text, a
 * formatted creation time and a rounded avatar loaded with Glide.
 */
package com.weldemex.kuozhi.v3.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CommentBean;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import utils.GlideApp;

public class NormalCommentAdapter extends CommonAdapter<CommentBean> {
    private Context mContext;

    public NormalCommentAdapter(Context context, int layoutId, List<CommentBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, CommentBean comment, int position) {
        // The creation time string is parsed as a long and passed to TimeUtils as is, so a null or
        // non-numeric value throws NumberFormatException during binding.
        holder.setText(R.id.tv_name, comment.getAsk().getAsk_content())
                .setText(R.id.tv_comment, comment.getCom_content())
                .setText(R.id.tv_time, TimeUtils.getTime(Long.parseLong(comment.getCreated_time())));
        // The avatar gets the shared avatar options first, then a 90-pixel rounded-corner
        // transform.
        GlideApp.with(mContext)
                .load(comment.getAsker_avatar().getMediumAvatar())
                .apply(Constants.IMAGE_AVATAR_OPTION)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(90)))
                .into((ImageView) holder.getView(R.id.iv_avatars));
    }
}
