/*
 * A white, clickable cover holding a centred spinner and a centred reload text on top of each
 * other. showLoading and showError choose which one is visible, and hideLoading removes the whole
 * cover.
 */
package com.weldemex.kuozhi.clean.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

/**
 * Covers a screen's content while it loads, or offers a reload after a failed load.
 */
public class ESContentLoadingLayout extends FrameLayout {
    private final ProgressBar mProgressBar;
    private final TextView mErrorView;

    public ESContentLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // The cover is clickable so that taps on it are consumed and do not reach the content
        // beneath.
        setClickable(true);
        mProgressBar = new ProgressBar(context);
        mErrorView = new TextView(context);
        mErrorView.setText(R.string.load_error_reload);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mErrorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mErrorView.setVisibility(GONE);
    }

    public void hideLoading() {
        // Only the cover is hidden; the children keep their visibility until the next showLoading
        // or showError sets it.
        setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
    }

    public void setReloadClickListener(OnClickListener listener) {
        // Only the error text takes the reload click, so taps elsewhere on the cover do nothing.
        mErrorView.setOnClickListener(listener);
    }
}
