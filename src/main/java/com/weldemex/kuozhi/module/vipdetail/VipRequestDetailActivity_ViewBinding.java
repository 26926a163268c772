/*
 * Connects nine views in VipRequestDetailActivity's layout to that activity's fields, and clears
 * them on unbind. The tvLeft and tvCenter ids come from the kuozhi resource class and the rest
 * from the com.weldemex one, matching the activity's @BindView ids. Every lookup throws if its id
 * is missing or the view has the wrong type. unbind clears the target and then the fields, so
 * calling it a second time throws IllegalStateException.
 */
package com.weldemex.kuozhi.module.vipdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.widget.question.ESRequestView;

public class VipRequestDetailActivity_ViewBinding implements Unbinder {
  private VipRequestDetailActivity target;

  @UiThread
  public VipRequestDetailActivity_ViewBinding(VipRequestDetailActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRequestDetailActivity_ViewBinding(VipRequestDetailActivity target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_more, "field 'tvMore'", TextView.class);
    target.rvQaList = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rv_qa_list, "field 'rvQaList'", RecyclerView.class);
    target.requestView = Utils.findRequiredViewAsType(source, com.weldemex.R.id.request_view, "field 'requestView'", ESRequestView.class);
    target.tvSolved = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_solved, "field 'tvSolved'", TextView.class);
    target.tvPutQuestion = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_put_question, "field 'tvPutQuestion'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvCompeleted = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_compeleted, "field 'tvCompeleted'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRequestDetailActivity target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity must not touch these views after onDestroy
    // calls unbind.
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvMore = null;
    target.rvQaList = null;
    target.requestView = null;
    target.tvSolved = null;
    target.tvPutQuestion = null;
    target.tvAttention = null;
    target.tvCompeleted = null;
  }
}
