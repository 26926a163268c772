/*
 * Rebuilds every tag view from its TagAdapter when the adapter is set and whenever the adapter's
 * selection changes, and marks each view selected as the adapter says. A tap asks the listener
 * first: if it returns true, the tap is consumed; otherwise only the tapped view stays selected
 * and the adapter's onSelected is told.
 */
package com.weldemex.kuozhi.widget.question.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flow of tags from a TagAdapter; one tag is selected at a time, and a tap tells the listener.
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        // Registered before the first showTags, so a later setSelectedList rebuilds this layout.
        mAdapter.setOnDataChanged(this::showTags);
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void showTags() {
        // Old views are removed first, so each rebuild starts empty.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            tag.setSelected(mAdapter.isSelected(i));
            tag.setOnClickListener(v -> {
                if (mOnTagClickListener != null && mOnTagClickListener.onTagClick(v, position, this)) {
                    return;
                }
                // A child's index equals its adapter position, because showTags adds exactly one
                // view per position, in order.
                for (int k = 0; k < getChildCount(); k++) {
                    getChildAt(k).setSelected(k == position);
                }
                mAdapter.onSelected(position, v);
            });
            addView(tag);
        }
    }
}
