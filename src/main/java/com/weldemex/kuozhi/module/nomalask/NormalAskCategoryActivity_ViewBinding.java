/*
 * Binds views from the NormalAskCategoryActivity layout into the activity's fields, and routes
 * clicks on three of them to the activity's onClick. The constructor looks up every id. The left
 * text view, the "more fresh" text view and the search text view also get a debouncing click
 * listener, and their views are kept in fields here. unbind clears the target's fields and those
 * three listeners, so it must run at most once per binding.
 */
package com.weldemex.kuozhi.module.nomalask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.widget.question.spinner.NiceSpinner;
import com.weldemex.kuozhi.widget.question.tagview.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NormalAskCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as its guard, so a second unbind call throws instead of clearing
   * twice.
   */
  private NormalAskCategoryActivity target;

  /**
   * These views are held here because unbind nulls the activity's fields first and still needs the
   * views to remove their click listeners.
   */
  private View viewTvLeft;
  private View viewTvMoreFreshAsk;
  private View viewTvSearch;

  @UiThread
  public NormalAskCategoryActivity_ViewBinding(NormalAskCategoryActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout; the
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalAskCategoryActivity_ViewBinding(final NormalAskCategoryActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are done as separate steps here, unlike the plain fields below, because the
    // same view is also kept and given a listener; the description string only feeds the error
    // message when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // The debouncing listener lets one click through and drops clicks until the next posted frame,
    // so a double tap fires once; all three listeners call the same onClick, which has to tell the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field use the combined lookup-and-cast call, which fails if the id is
    // absent or the type differs.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rv_category, "field 'rvCategory'", TagFlowLayout.class);
    target.tvHotQuestions = Utils.findRequiredViewAsType(source, com.weldemex.R.id.textView4, "field 'tvHotQuestions'", TextView.class);
    target.rvClassifyAsk = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rv_classify_ask, "field 'rvClassifyAsk'", RecyclerView.class);
    target.tvFreshQuestions = Utils.findRequiredViewAsType(source, com.weldemex.R.id.textView5, "field 'tvFreshQuestions'", TextView.class);
    target.rvFreshAsk = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rv_fresh_ask, "field 'rvFreshAsk'", RecyclerView.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, com.weldemex.R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, com.weldemex.R.id.spinner, "field 'spinner'", NiceSpinner.class);
    target.etPage = Utils.findRequiredViewAsType(source, com.weldemex.R.id.et_page, "field 'etPage'", EditText.class);
    target.etQuestion = Utils.findRequiredViewAsType(source, com.weldemex.R.id.et_question, "field 'etQuestion'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, com.weldemex.R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, com.weldemex.R.id.tv_more_fresh_ask, "field 'tvLoadMoreFreshAsk' and method 'onClick'");
    target.tvLoadMoreFreshAsk = Utils.castView(view, com.weldemex.R.id.tv_more_fresh_ask, "field 'tvLoadMoreFreshAsk'", TextView.class);
    viewTvMoreFreshAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.weldemex.R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, com.weldemex.R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChooseBook = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tvChooseBook, "field 'tvChooseBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalAskCategoryActivity target = this.target;
    // The target is read into a local and the field is nulled right after the check, so the guard
    // trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity stop referencing its views once unbound.
    target.tvLeft = null;
    target.tvCenter = null;
    target.rvCategory = null;
    target.tvHotQuestions = null;
    target.rvClassifyAsk = null;
    target.tvFreshQuestions = null;
    target.rvFreshAsk = null;
    target.ll_filter = null;
    target.spinner = null;
    target.etPage = null;
    target.etQuestion = null;
    target.refresh = null;
    target.tvLoadMoreFreshAsk = null;
    target.mTvSearch = null;
    target.tvChooseBook = null;

    // Each listener is an anonymous class that captures the target, so it is detached before the
    // view reference is dropped.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvMoreFreshAsk.setOnClickListener(null);
    viewTvMoreFreshAsk = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
