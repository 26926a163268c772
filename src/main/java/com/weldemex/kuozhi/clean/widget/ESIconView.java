/*
 * A plain AppCompatTextView; both constructors pass straight through, so the glyph shown is
 * whatever text and typeface it is given.
 */
package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that shows an icon glyph (its text).
 */
public class ESIconView extends AppCompatTextView {
    public ESIconView(Context context) {
        super(context);
    }

    public ESIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
