/*
 * A tappable text view that acts as a single-choice picker. attachDataSource copies the entries
 * in, the text shows the selected entry's String.valueOf, and a tap opens an AlertDialog list of
 * the same labels. mSelectedIndex is the state that the setters and the dialog share. Picking in
 * the dialog first selects quietly, then calls the listener.
 */
package com.weldemex.kuozhi.widget.question.spinner;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view that shows the selected entry of its list; a tap opens the list, and picking an
 * entry selects it and tells the listener.
 */
public class NiceSpinner extends AppCompatTextView {
    /**
     * A copy of the attached list: later changes to the caller's list are not seen until it is
     * attached again.
     */
    private final List<Object> mItems = new ArrayList<>();
    private int mSelectedIndex = -1;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showDropDown());
    }

    public <T> void attachDataSource(List<T> list) {
        attachDataSource(list, 0);
    }

    /** Attaches the list with the entry at index selected. */
    public <T> void attachDataSource(List<T> list, int index) {
        mItems.clear();
        mItems.addAll(list);
        // Cleared first, so an out-of-range index, such as 0 on an empty list, leaves nothing
        // selected while the text keeps what it showed before.
        mSelectedIndex = -1;
        setSelectedIndex(index);
    }

    /** The selected entry's position, -1 while none is. */
    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /** Shows a text in place of an entry: none is selected. */
    public void setTextInternal(String text) {
        mSelectedIndex = -1;
        setText(text);
    }

    /** Selects without telling the listener. */
    public void setSelectedIndex(int position) {
        // Out-of-range positions are ignored, so the selection and the text stay unchanged.
        if (position >= 0 && position < mItems.size()) {
            mSelectedIndex = position;
            setText(String.valueOf(mItems.get(position)));
        }
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    private void showDropDown() {
        CharSequence[] labels = new CharSequence[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mItems.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, position) -> {
                    setSelectedIndex(position);
                    if (mOnItemSelectedListener != null) {
                        // Runs after the text has changed. The listener gets null for the parent
                        // and receives the position again as the id.
                        mOnItemSelectedListener.onItemSelected(null, this, position, position);
                    }
                })
                .show();
    }
}
