// Stand-in for the unserved SmartRefreshLayout library: the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A container around the content that calls its refresh listener on autoRefresh and its load-more
 * listener on autoLoadMore, each on the next message of the view's looper, and keeps whether
 * either is running until it is finished.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    /** The looper of the thread that made the view. */
    private final Handler mHandler = new Handler();

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    /** Starts a refresh on the next message, so a listener set right after this call runs. */
    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        mRefreshing = true;
        // The listener is posted at once and no header is shown or animated, while the library's
        // autoRefresh opens its header with an animation.
        mHandler.post(() -> {
            if (mRefreshListener == null) {
                mRefreshing = false;
            } else {
                mRefreshListener.onRefresh(this);
            }
        });
        return true;
    }

    /** Starts loading more on the next message, as autoRefresh does. */
    public boolean autoLoadMore() {
        if (mLoading) {
            return false;
        }
        mLoading = true;
        mHandler.post(() -> {
            if (mLoadMoreListener == null) {
                mLoading = false;
            } else {
                mLoadMoreListener.onLoadMore(this);
            }
        });
        return true;
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Here finishing only clears the flag, while the library also animates its header closed.
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }
}
