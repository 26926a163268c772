/*
 * Binds a TitleItem section header into a list row: the view holder caches the title text and a
 * line view, and binding sets the text and adjusts the row's RecyclerView margins according to
 * which title it is.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.main.homepage.bean.TitleItem;

import me.drakeet.multitype.ItemViewBinder;

import utils.AppUtils;

public class TitleBinder extends ItemViewBinder<TitleItem, TitleBinder.ViewHolder> {

    private Context mContext;

    public TitleBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View root = inflater.inflate(R.layout.item_course_classsify, container, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TitleItem titleItem) {
        holder.tvTitle.setText(titleItem.getTitle());
        // The row's current layout params are edited in place and set back so the new margins take
        // effect. "推荐课程" gets zero margins and a visible line, while "精品课程" gets 8dp above and
        // below, converted to pixels by dp2px, with the line hidden. Any other title keeps
        // whatever margins and line state the view already had.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if ("推荐课程".equals(titleItem.getTitle())) {
            params.setMargins(0, 0, 0, 0);
            holder.line.setVisibility(View.VISIBLE);
        } else if ("精品课程".equals(titleItem.getTitle())) {
            params.setMargins(0, AppUtils.dp2px(mContext, 8), 0, AppUtils.dp2px(mContext, 8));
            holder.line.setVisibility(View.GONE);
        }
        holder.itemView.setLayoutParams(params);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public View line;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            line = itemView.findViewById(R.id.line);
        }
    }
}
