/*
 * Hooks setContentView so that, once the layout is set, the view from a subclass's
 * getCustomToolbar replaces the action bar's title and fills the whole bar.
 */
package com.weldemex.kuozhi.clean.module.base;

import android.support.v7.app.ActionBar;
import android.view.View;

import utils.AppUtils;

/**
 * A screen whose action bar shows the title, or the view that getCustomToolbar gives.
 */
public class ToolbarBaseActivity<T extends BasePresenter> extends BaseActivity<T> {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View custom = getCustomToolbar();
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar, for example under a theme that has none, the custom view is
        // silently not shown.
        if (custom != null && actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(custom, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows or hides the line (the bar's shadow) under the action bar. */
    protected void setDividingLineVisible(int visibility) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Elevation draws the line: 4 dp, converted to pixels by AppUtils.dp2px, when visible,
            // and 0 for any other value, GONE and INVISIBLE alike.
            actionBar.setElevation(visibility == View.VISIBLE ? AppUtils.dp2px(this, 4) : 0);
        }
    }

    /** A view in place of the action bar's title; null keeps the title. */
    protected View getCustomToolbar() {
        return null;
    }
}
