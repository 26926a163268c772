/*
 * Connects PointsNotEnoughActivity's fields and click handler to its layout. It looks up three
 * text views and attaches one debouncing listener to each of four clickable ids. Every listener
 * forwards to target.onClick, which then switches on the view id. The clicked views are kept in
 * fields so that unbind can detach their listeners, and unbind works only once.
 */
package com.weldemex.kuozhi.module.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class PointsNotEnoughActivity_ViewBinding implements Unbinder {
  private PointsNotEnoughActivity target;

  /**
   * Kept only so that unbind can remove the listener. tv_left is both a bound field and a click
   * source, so one lookup serves both purposes.
   */
  private View viewTvLeft;

  private View viewImageView4;

  private View viewTextView15;

  private View viewBtnIntegralBuy;

  @UiThread
  public PointsNotEnoughActivity_ViewBinding(PointsNotEnoughActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsNotEnoughActivity_ViewBinding(final PointsNotEnoughActivity target, View source) {
    this.target = target;

    View view;
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_point, "field 'tvPoint'", TextView.class);
    // Looked up without a type first because the same view also gets the listener. castView then
    // checks that it is a TextView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap on the
    // buy button does not open the purchase screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The error text names only the method, since imageView4 has no field in the activity.
    view = Utils.findRequiredView(source, R.id.imageView4, "method 'onClick'");
    viewImageView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.weldemex.R.id.textView15, "method 'onClick'");
    viewTextView15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.weldemex.R.id.btnIntegralBuy, "method 'onClick'");
    viewBtnIntegralBuy = view;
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
    PointsNotEnoughActivity target = this.target;
    // A second unbind throws, because the listener references below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenter = null;
    target.tvPoint = null;
    target.tvLeft = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that point back at the activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewImageView4.setOnClickListener(null);
    viewImageView4 = null;
    viewTextView15.setOnClickListener(null);
    viewTextView15 = null;
    viewBtnIntegralBuy.setOnClickListener(null);
    viewBtnIntegralBuy = null;
  }
}
