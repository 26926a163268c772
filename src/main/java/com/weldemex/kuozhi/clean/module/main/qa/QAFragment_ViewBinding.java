/*
 * Connects QAFragment's annotated fields and click handler to the views of its layout, and undoes
 * that on unbind. The constructor looks up each view by id, each lookup being required, and routes
 * taps on tv_answer and tv_all to the fragment's onClick through debouncing listeners. unbind,
 * which QAFragment.onDestroyView calls, nulls those fields and removes the listeners; a second
 * call throws because target is then null.
 */
package com.weldemex.kuozhi.clean.module.main.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class QAFragment_ViewBinding implements Unbinder {
    private QAFragment target;

    /**
     * Kept so that unbind can detach the listeners set on these views.
     */
    private View viewTvAnswer;
    private View viewTvAll;

    @UiThread
    public QAFragment_ViewBinding(final QAFragment target, View source) {
        this.target = target;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        View view = Utils.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer' and method 'onClick'");
        target.tvAnswer = Utils.castView(view, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        viewTvAnswer = view;
        // The debouncing listener drops a tap that follows too quickly on the last one, so a
        // double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        viewTvAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvCourseList = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'rvCourseList'"
                , RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    }

    @CallSuper
    public void unbind() {
        QAFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated call fails the check above.
        this.target = null;

        target.banner = null;
        target.tvAnswer = null;
        target.tvAll = null;
        target.rvCourseList = null;
        target.refresh = null;
        target.rootView = null;

        // Removing the listeners drops the views' reference to the fragment, which each listener
        // holds through target.
        viewTvAnswer.setOnClickListener(null);
        viewTvAnswer = null;
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
    }
}
