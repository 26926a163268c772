/*
 * Looks up ThreadListActivity's search bar, history list, thread list, refresh and loading views
 * by resource id and stores them in the activity's fields. It also attaches click handlers to five
 * of those views, each forwarding to one activity method. Every lookup happens in the constructor,
 * so the layout must be in place before binding. unbind clears the same fields and listeners and
 * can run only once.
 */
package com.weldemex.kuozhi.clean.module.thread.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.ESContentLoadingLayout;
import com.weldemex.kuozhi.clean.widget.ESIconView;

public class ThreadListActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
     */
    private ThreadListActivity target;

    /**
     * This field and the four view fields below are read only by unbind, which uses them to detach
     * click listeners after the activity's own references are cleared.
     */
    private View viewLlPostThread;

    private View viewTvHistoryClear;

    private View viewTvSearchCancel;

    private View viewIvClear;

    private View viewIvSearchResultBack;

    @UiThread
    public ThreadListActivity_ViewBinding(ThreadListActivity target) {
        // Searches the whole window from its decor view, so the activity's content view must
        // already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThreadListActivity_ViewBinding(final ThreadListActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has a different type. The
        // quoted field name appears in that error, so dropping one of these ids from the layout
        // breaks binding at construction.
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.etSearchThread = Utils.findRequiredViewAsType(source, R.id.et_search_thread, "field 'etSearchThread'", AutoCompleteTextView.class);
        // A clickable view is found untyped first so the same instance can be cast into the field
        // and also given the listener. The quoted text names both the field and the method, so an
        // error points at either.
        view = Utils.findRequiredView(source, R.id.ll_post_thread, "field 'llPostThreadBtn' and method 'onPostClick'");
        target.llPostThreadBtn = Utils.castView(view, R.id.ll_post_thread, "field 'llPostThreadBtn'", LinearLayout.class);
        viewLlPostThread = view;
        // The debouncing listener ignores repeat clicks until a posted task re-enables it, so a
        // fast double tap runs onPostClick once. The other four listeners behave the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPostClick(p0);
            }
        });
        target.rvThreadList = Utils.findRequiredViewAsType(source, R.id.rv_thread_list, "field 'rvThreadList'", RecyclerView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_history_clear, "field 'tvClearHistory' and method 'onClearSearchHistory'");
        target.tvClearHistory = Utils.castView(view, R.id.tv_history_clear, "field 'tvClearHistory'", TextView.class);
        viewTvHistoryClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearSearchHistory(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onSearchCancelClick'");
        target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
        viewTvSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchCancelClick(p0);
            }
        });
        target.rlSearchEditLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_edit_layout, "field 'rlSearchEditLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onTextClearClick'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        viewIvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextClearClick(p0);
            }
        });
        target.tvSearchHistoryText = Utils.findRequiredViewAsType(source, R.id.tv_search_history_text, "field 'tvSearchHistoryText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_search_result_back, "field 'ivSearchResultBack' and method 'onSearchResultBack'");
        target.ivSearchResultBack = Utils.castView(view, R.id.iv_search_result_back, "field 'ivSearchResultBack'", ESIconView.class);
        viewIvSearchResultBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchResultBack(p0);
            }
        });
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ESContentLoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreadListActivity target = this.target;
        // Because target is nulled first, a repeat call reaches this exception instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlSearch = null;
        target.etSearchThread = null;
        target.llPostThreadBtn = null;
        target.rvThreadList = null;
        target.xRefreshView = null;
        target.llHistory = null;
        target.rvHistory = null;
        target.tvClearHistory = null;
        target.tvSearchCancel = null;
        target.rlSearchEditLayout = null;
        target.ivClear = null;
        target.tvSearchHistoryText = null;
        target.ivSearchResultBack = null;
        target.loading = null;

        // Listeners are removed through the views held here because the activity's fields were
        // nulled above. Each anonymous listener refers to the activity, so a listener left in
        // place would keep the activity reachable from its view.
        viewLlPostThread.setOnClickListener(null);
        viewLlPostThread = null;
        viewTvHistoryClear.setOnClickListener(null);
        viewTvHistoryClear = null;
        viewTvSearchCancel.setOnClickListener(null);
        viewTvSearchCancel = null;
        viewIvClear.setOnClickListener(null);
        viewIvClear = null;
        viewIvSearchResultBack.setOnClickListener(null);
        viewIvSearchResultBack = null;
    }
}
