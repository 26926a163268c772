/*
 * Binder for ImageBean entries. Each tile loads the entry's path with Glide, using the shared
 * image options, and exposes two tappable frames. Both frames call the same listener with the
 * tapped view and the holder's current adapter position, so the listener tells preview from delete
 * by the view id. Glide loads against the context given to the constructor.
 */
package com.weldemex.kuozhi.widget.question.bind;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldemex.R;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.widget.question.ESRequestView;

import me.drakeet.multitype.ItemViewBinder;

import utils.GlideApp;

public class QuestionViewImageItemBinder extends ItemViewBinder<ImageBean, QuestionViewImageItemBinder.ViewHolder> {

    private Context mContext;
    private ESRequestView.onItemClickListener mOnItemClickListener;

    public QuestionViewImageItemBinder(Context context, ESRequestView.onItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.request_item_picture, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ImageBean item) {
        GlideApp.with(mContext)
                .load(item.getPath())
                .apply(Constants.IMAGE_AVATAR_OPTION)
                .into(holder.mImageView);
        // Listeners are set on every bind, which replaces those from any earlier item the recycled
        // holder showed. The position is read at click time, so it stays correct after deletions
        // shift the list.
        holder.mFlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.mFlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,holder.getAdapterPosition());
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public View mFlImage;
        public View mFlDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once, when the holder is created, and reused on every
            // later bind.
            mImageView = itemView.findViewById(com.weldemex.kuozhi.R.id.iv_question);
            mFlImage =  itemView.findViewById(R.id.fl_image);
            mFlDelete = itemView.findViewById(R.id.fl_delete);
        }
    }
}
