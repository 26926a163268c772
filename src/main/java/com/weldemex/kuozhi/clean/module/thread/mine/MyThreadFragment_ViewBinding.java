/*
 * Looks up MyThreadFragment's list, filter bar, two filter tabs and refresh view under a given
 * root view and stores them in the fragment. Clicks on both tabs go to the single handler
 * onThreadTypeClick, which tells them apart by view id. unbind nulls those fields, detaches both
 * listeners and throws if called again.
 */
package com.weldemex.kuozhi.clean.module.thread.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.weldemex.kuozhi.R;

public class MyThreadFragment_ViewBinding implements Unbinder {

    private MyThreadFragment target;

    private View viewTvThreadPost;

    private View viewTvThreadAnswer;

    /**
     * Lookups search only under source, so it must be the fragment's inflated layout.
     */
    @UiThread
    public MyThreadFragment_ViewBinding(MyThreadFragment target, View source) {
        this.target = target;

        View view;
        target.rvThread = Utils.findRequiredViewAsType(source, R.id.rv_thread, "field 'rvThread'", RecyclerView.class);
        // llThreadType stays a plain View, so no cast or type check is made for it.
        target.llThreadType = Utils.findRequiredView(source, R.id.ll_thread_type, "field 'llThreadType'");
        view = Utils.findRequiredView(source, R.id.tv_thread_post, "field 'tvThreadPost' and method 'onThreadTypeClick'");
        target.tvThreadPost = Utils.castView(view, R.id.tv_thread_post, "field 'tvThreadPost'", TextView.class);
        viewTvThreadPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThreadTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_thread_answer, "field 'tvThreadAnswer' and method 'onThreadTypeClick'");
        target.tvThreadAnswer = Utils.castView(view, R.id.tv_thread_answer, "field 'tvThreadAnswer'", TextView.class);
        viewTvThreadAnswer = view;
        // Both tabs share onThreadTypeClick, and the debouncing listener drops quick repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThreadTypeClick(p0);
            }
        });
        target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyThreadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvThread = null;
        target.llThreadType = null;
        target.tvThreadPost = null;
        target.tvThreadAnswer = null;
        target.xrefreshview = null;

        // The views held here let the listeners be removed after the fragment's fields have been
        // nulled.
        viewTvThreadPost.setOnClickListener(null);
        viewTvThreadPost = null;
        viewTvThreadAnswer.setOnClickListener(null);
        viewTvThreadAnswer = null;
    }
}
