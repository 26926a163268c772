/*
 * An AppCompatTextView, created only from layouts, whose setBgColor replaces any background
 * drawable with a flat colour.
 */
package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A small text label on a coloured ground.
 */
public class LabelView extends AppCompatTextView {
    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }
}
