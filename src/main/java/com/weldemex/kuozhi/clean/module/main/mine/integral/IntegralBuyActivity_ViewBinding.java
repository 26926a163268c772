/*
 * Wires IntegralBuyActivity's four view fields and two click handlers to the inflated layout, and
 * undoes that on unbind. The one-argument constructor looks views up from the window's decor view.
 * The two-argument one fills the fields; the Utils lookups throw if a required id is absent. It
 * also sets debounced listeners on the banner and the recharge button. unbind may be called once,
 * and afterwards the activity's view fields are null.
 */
package com.weldemex.kuozhi.clean.module.main.mine.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class IntegralBuyActivity_ViewBinding implements Unbinder {
  private IntegralBuyActivity target;

  /**
   * Kept only so unbind can detach the listener set in the constructor.
   */
  private View viewIvBanner;

  private View viewBtnRecharge;

  @UiThread
  public IntegralBuyActivity_ViewBinding(IntegralBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralBuyActivity_ViewBinding(final IntegralBuyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBanner, "field 'ivBanner' and method 'onIvBannerClicked'");
    target.ivBanner = Utils.castView(view, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    viewIvBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBannerClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etRechargeIntegral = Utils.findRequiredViewAsType(source, R.id.etRechargeIntegval, "field 'etRechargeIntegral'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRecharge, "field 'btnRecharge' and method 'onBtnRechargeClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btnRecharge, "field 'btnRecharge'", AppCompatButton.class);
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRechargeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralBuyActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.recyclerView = null;
    target.etRechargeIntegral = null;
    target.btnRecharge = null;

    viewIvBanner.setOnClickListener(null);
    viewIvBanner = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
  }
}
