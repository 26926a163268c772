/*
 * Binder that draws the AddBean placeholder as an add tile and sends taps to the listener passed
 * in, along with the tapped view and the holder's adapter position. ESRequestView registers it
 * with a listener that opens the photo picker through its PhotoView.
 */
package com.weldemex.kuozhi.widget.question.bind;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldemex.R;
import com.weldemex.kuozhi.widget.question.ESRequestView;

import me.drakeet.multitype.ItemViewBinder;

public class AddBinder extends ItemViewBinder<AddBean, AddBinder.ViewHolder> {

    private ESRequestView.onItemClickListener mOnItemClickListener;

    public AddBinder(ESRequestView.onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.request_item_add, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AddBean item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so it stays correct after
                // images are inserted ahead of the tile.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
