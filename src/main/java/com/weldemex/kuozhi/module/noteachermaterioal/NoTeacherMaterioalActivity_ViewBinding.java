/*
 * Binds the views of NoTeacherMaterioalActivity's layout to the activity's fields and later
 * releases them. The constructor looks up each id under a root view and assigns the view, checked
 * for its type, to the matching field. unbind then nulls every field. The activity's content must
 * already be set before binding, and unbind may run only once for each binding object.
 */
package com.weldemex.kuozhi.module.noteachermaterioal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.widget.question.ESRequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.weldemex.kuozhi.widget.question.spinner.NiceSpinner;

public class NoTeacherMaterioalActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fields. unbind sets it to null, which also marks the
   * bindings as gone.
   */
  private NoTeacherMaterioalActivity target;

  @UiThread
  public NoTeacherMaterioalActivity_ViewBinding(NoTeacherMaterioalActivity target) {
    // Uses the window's decor view as the search root, so every id below may sit anywhere in the
    // activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoTeacherMaterioalActivity_ViewBinding(NoTeacherMaterioalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error. Lookups run in order, so a failure part way
    // through leaves the earlier fields set and the later ones untouched.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, com.weldemex.R.id.spinner, "field 'spinner'", NiceSpinner.class);
    target.esUpdate = Utils.findRequiredViewAsType(source, com.weldemex.R.id.es_update, "field 'esUpdate'", ESRequestView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvDesQuestion = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_des_question, "field 'tvDesQuestion'", TextView.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_load_more, "field 'tvMore'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, com.weldemex.R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoTeacherMaterioalActivity target = this.target;
    // A second call throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the loop so that this binding no longer references the activity, even while
    // the fields are being cleared.
    this.target = null;

    // Nulling the fields releases the activity's references to its views, so the view tree can be
    // collected while the activity object is still reachable.
    target.tvLeft = null;
    target.tvCenter = null;
    target.spinner = null;
    target.esUpdate = null;
    target.tvSubmit = null;
    target.tvDesQuestion = null;
    target.rvQuestion = null;
    target.tvMore = null;
    target.refresh = null;
  }
}
