/*
 * Binds AskSuccessActivity's views by id and sends clicks on three of them to the activity's
 * onClick(View). unbind reverses every step and may run only once.
 */
package com.weldemex.kuozhi.module.success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class AskSuccessActivity_ViewBinding implements Unbinder {
  private AskSuccessActivity target;

  /**
   * Views that got click listeners are kept so unbind can remove those listeners. tv_go_to_detail
   * has no field in the activity, so this reference is its only handle.
   */
  private View viewTvLoadMore;

  private View viewTvLeft;

  private View viewTvGoToDetail;

  @UiThread
  public AskSuccessActivity_ViewBinding(AskSuccessActivity target) {
    // Searches the window's decor view, so any id anywhere in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskSuccessActivity_ViewBinding(final AskSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is the wrong type; the quoted
    // text names the field in that error.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.rvQa = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rv_qa, "field 'rvQa'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.weldemex.R.id.tv_load_more, "field 'tvLoadMore' and method 'onClick'");
    target.tvLoadMore = Utils.castView(view, com.weldemex.R.id.tv_load_more, "field 'tvLoadMore'", TextView.class);
    viewTvLoadMore = view;
    // ButterKnife's debouncing listener drops a second click that arrives right after the first,
    // then passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.weldemex.R.id.tv_go_to_detail, "method 'onClick'");
    viewTvGoToDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskSuccessActivity target = this.target;
    // A second unbind call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenter = null;
    target.tvCategory = null;
    target.rvQa = null;
    target.tvLoadMore = null;
    target.tvLeft = null;

    // Removing the listeners drops the anonymous classes that hold target.
    viewTvLoadMore.setOnClickListener(null);
    viewTvLoadMore = null;
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvGoToDetail.setOnClickListener(null);
    viewTvGoToDetail = null;
  }
}
