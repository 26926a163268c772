/*
 * Supplies a TagFlowLayout with its items and a view for each, and remembers the selected
 * positions in a set. The layout registers a callback through setOnDataChanged; setSelectedList
 * runs it so the layout rebuilds its tags with the new selection.
 */
package com.weldemex.kuozhi.widget.question.tagview;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout: a view for each item, and which of them are selected.
 */
public abstract class TagAdapter<T> {
    /**
     * Held as given, not copied, so changes to the list show up on the next rebuild.
     */
    private final List<T> mDatas;
    private final Set<Integer> mSelected = new HashSet<>();
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    /** Marks the positions selected and shows the items anew. */
    public void setSelectedList(int... positions) {
        // Replaces the earlier selection rather than adding to it. If no layout has registered
        // yet, the positions are only recorded.
        mSelected.clear();
        for (int position : positions) {
            mSelected.add(position);
        }
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    int getCount() {
        return mDatas.size();
    }

    T getItem(int position) {
        return mDatas.get(position);
    }

    boolean isSelected(int position) {
        return mSelected.contains(position);
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
