/*
 * Connects CategoryActivity to its layout: the constructor finds each required view under the
 * source view, casts it into the activity's field, and sends clicks on tv_left and tv_other to
 * target.onClick through debouncing listeners. unbind reverses this by nulling the fields and
 * removing both listeners, and it can run only once.
 */
package com.weldemex.kuozhi.module.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.weldemex.kuozhi.widget.question.spinner.NiceSpinner;

public class CategoryActivity_ViewBinding implements Unbinder {
    private CategoryActivity target;

    /**
     * Views that got click listeners, kept so unbind can detach them.
     */
    private View viewTvLeft;
    private View viewTvOther;

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target) {
        // Searches the whole window, so setContentView must have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing, with a message naming the field and method.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        viewTvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.spinner = Utils.findRequiredViewAsType(source, com.weldemex.R.id.spinner, "field 'spinner'", NiceSpinner.class);
        target.rvCategory = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, com.weldemex.R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.mRlMaterialNoneHint = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rl_material_none_hint, "field 'mRlMaterialNoneHint'", RelativeLayout.class);
        target.mtvMaterialNoneHint = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_material_none_hint, "field 'mtvMaterialNoneHint'", TextView.class);
        // tv_other has no field, only a click handler, so its view is kept here to clear the
        // listener later.
        view = Utils.findRequiredView(source, com.weldemex.R.id.tv_other, "method 'onClick'");
        viewTvOther = view;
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
        CategoryActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvCenter = null;
        target.spinner = null;
        target.rvCategory = null;
        target.refresh = null;
        target.mRlMaterialNoneHint = null;
        target.mtvMaterialNoneHint = null;


        // Removing the listeners stops the views from holding the activity through these inner
        // classes.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvOther.setOnClickListener(null);
        viewTvOther = null;
    }
}
