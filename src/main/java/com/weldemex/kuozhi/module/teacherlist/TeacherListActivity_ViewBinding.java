/*
 * Binds TeacherListActivity's refresh layout, list and title views by id, and routes taps on
 * tv_left to the activity's no-argument onClick. unbind clears the fields and the listener, and
 * may run only once.
 */
package com.weldemex.kuozhi.module.teacherlist;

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

public class TeacherListActivity_ViewBinding implements Unbinder {
  private TeacherListActivity target;

  private View viewTvLeft;

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target) {
    // Uses the window's decor view as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherListActivity_ViewBinding(final TeacherListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if any of these ids is missing or has a different view type, naming the field in the
    // message.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRvTeacherList = Utils.findRequiredViewAsType(source, R.id.rv_teacher_list, "field 'mRvTeacherList'", RecyclerView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, com.weldemex.kuozhi.R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, com.weldemex.kuozhi.R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, com.weldemex.kuozhi.R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // The clicked view is not passed on, because the bound onClick takes no arguments.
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
    TeacherListActivity target = this.target;
    // A second unbind call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRvTeacherList = null;
    target.tvCenter = null;
    target.tvLeft = null;

    // Removing the listener drops the anonymous class that holds target, so the activity is not
    // kept alive through the view.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
