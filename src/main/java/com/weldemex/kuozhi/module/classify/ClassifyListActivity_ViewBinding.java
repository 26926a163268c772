/*
 * Connects ClassifyListActivity's annotated fields to the views of its layout and wires the left
 * title button to its onClick method. The one-argument constructor searches the activity's decor
 * view, and the two-argument one does the lookups. unbind clears the fields and the listener and
 * works once; a second call throws.
 */
package com.weldemex.kuozhi.module.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.weldemex.kuozhi.widget.question.spinner.NiceSpinner;

public class ClassifyListActivity_ViewBinding implements Unbinder {
  private ClassifyListActivity target;

  private View viewTvLeft;

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyListActivity_ViewBinding(final ClassifyListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or the view has another type, and its message names
    // the field concerned.
    target.mNiceSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mNiceSpinner'", NiceSpinner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, com.weldemex.kuozhi.R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, com.weldemex.kuozhi.R.id.tv_left, "field 'tvLeftBtn' and method 'onClick'");
    target.tvLeftBtn = Utils.castView(view, com.weldemex.kuozhi.R.id.tv_left, "field 'tvLeftBtn'", TextView.class);
    viewTvLeft = view;
    // The debouncing listener drops repeated clicks in quick succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind fail at the check above.
    this.target = null;

    target.mNiceSpinner = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.tvCenter = null;
    target.tvLeftBtn = null;

    // Removing the listener stops the view from holding on to the activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
