/*
 * Connects a NormalAskFragment's views to its fields, and sends clicks on the time selector and
 * the query view to the fragment's onClick; unbind undoes both. The constructor looks up each
 * required view by id under the source view. It keeps the two clickable views so that their
 * listeners can be removed later. unbind clears the fragment's fields and detaches those
 * listeners; calling it a second time throws.
 */
package com.weldemex.kuozhi.clean.module.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NormalAskFragment_ViewBinding implements Unbinder {
  private NormalAskFragment target;

  /**
   * Kept so that unbind can detach the click listener; the fragment's field holds the same view,
   * cast to TextView.
   */
  private View viewTvSelectTime;

  private View viewTvQuery;

  @UiThread
  public NormalAskFragment_ViewBinding(final NormalAskFragment target, View source) {
    this.target = target;

    View view;
    target.tlTitles = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitles'", TabLayout.class);
    target.rvQuestionAndComment = Utils.findRequiredViewAsType(source, R.id.rv_question_and_comment, "field 'rvQuestionAndComment'", RecyclerView.class);
    // Found untyped first because the one view serves both the field and the click listener; the
    // description names both, for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectMyQaByTime' and method 'onClick'");
    target.tvSelectMyQaByTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectMyQaByTime'", TextView.class);
    viewTvSelectTime = view;
    // The debouncing listener ignores rapid repeat clicks before it forwards a click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_query, "field 'tvSearch'", TextView.class);
    viewTvQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // Bound as a plain View, with no type cast.
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalAskFragment target = this.target;
    // A null target means unbind has already run, so a repeated call fails loudly rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTitles = null;
    target.rvQuestionAndComment = null;
    target.tvSelectMyQaByTime = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.refresh = null;
    target.llSearch = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    viewTvSelectTime.setOnClickListener(null);
    viewTvSelectTime = null;
    viewTvQuery.setOnClickListener(null);
    viewTvQuery = null;
  }
}
