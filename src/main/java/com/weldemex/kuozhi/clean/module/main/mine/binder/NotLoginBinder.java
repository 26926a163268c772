/*
 * Shows a fixed "not logged in" row in a MultiType list. Adding a NotLoginBean to the adapter's
 * items shows the item_not_login layout, and binding does nothing because the bean carries no
 * data.
 */
package com.weldemex.kuozhi.clean.module.main.mine.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldemex.kuozhi.R;

import me.drakeet.multitype.ItemViewBinder;

public class NotLoginBinder extends ItemViewBinder<NotLoginBinder.NotLoginBean, NotLoginBinder.ViewHoder> {
    @NonNull
    @Override
    protected ViewHoder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHoder(inflater.inflate(R.layout.item_not_login, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHoder holder, @NonNull NotLoginBean item) {

    }

    /**
     * Empty marker type whose class alone maps an item to this binder in the adapter.
     */
    public static class NotLoginBean{

    }

    /**
     * Holds no view references because nothing in the row changes from one item to the next.
     */
    class ViewHoder extends RecyclerView.ViewHolder {
        public ViewHoder(View itemView) {
            super(itemView);
        }
    }
}
