/*
 * Gives the app a divider type under its own package that keeps the support library's behavior
 * unchanged.
 */
package com.weldemex.kuozhi.clean.utils;

import android.content.Context;

/**
 * A line between the rows of a list: the support library's divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
