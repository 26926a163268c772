/*
 * Connects a MyIntegralFragment to its inflated layout. The constructor looks up three views and a
 * button by id, stores them in the fragment's fields, and attaches debounced click listeners that
 * call the fragment's onViewClicked and OnClick. unbind undoes this: it nulls those fields and
 * detaches both listeners. It can run once per binding, since it clears target and throws on any
 * later call.
 */
package com.weldemex.kuozhi.clean.module.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyIntegralFragment_ViewBinding implements Unbinder {
  private MyIntegralFragment target;

  /**
   * These views are kept only so unbind can remove their listeners; the rule view has no field in
   * the fragment.
   */
  private View viewBtnIntegralBuy;
  private View viewTvIntergralRule;

  @UiThread
  public MyIntegralFragment_ViewBinding(final MyIntegralFragment target, View source) {
    this.target = target;

    View view;
    target.tvMyIntergral = Utils.findRequiredViewAsType(source, R.id.tv_my_intergral, "field 'tvMyIntergral'", TextView.class);
    target.rvIntergral = Utils.findRequiredViewAsType(source, R.id.rv_intergral, "field 'rvIntergral'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // findRequiredView throws if the id is missing from the layout, and this description names
    // what needed the view in that error.
    view = Utils.findRequiredView(source, R.id.btn_integral_buy, "field 'btnIntegralBuy' and method 'onViewClicked'");
    target.btnIntegralBuy = Utils.castView(view, R.id.btn_integral_buy, "field 'btnIntegralBuy'", AppCompatButton.class);
    viewBtnIntegralBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intergral_rule, "method 'OnClick'");
    viewTvIntergralRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralFragment target = this.target;
    // A second unbind stops here instead of detaching listeners from views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyIntergral = null;
    target.rvIntergral = null;
    target.refresh = null;
    target.btnIntegralBuy = null;

    viewBtnIntegralBuy.setOnClickListener(null);
    viewBtnIntegralBuy = null;
    viewTvIntergralRule.setOnClickListener(null);
    viewTvIntergralRule = null;
  }
}
