/*
 * Looks up each view of the test paper intro screen by id and stores it in the activity's
 * package-visible fields. It also wires the bottom button's clicks to bottomOnClick through a
 * debouncing listener. The one-argument constructor searches the window's decor view, so it must
 * run after the activity has set its content view. unbind nulls every field and removes the click
 * listener, and it works once only: a second call throws.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.testpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.ESContentLoadingLayout;

public class TestpaperIntroActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared, which is how a second unbind is
     * detected.
     */
    private TestpaperIntroActivity target;

    /**
     * Kept apart from target.btnBottom so that unbind can still detach the click listener after
     * the activity's field has been nulled.
     */
    private View viewBtnBottom;

    @UiThread
    public TestpaperIntroActivity_ViewBinding(TestpaperIntroActivity target) {
        // The decor view is the root of the whole window, so ids from the content layout and from
        // any toolbar are all reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestpaperIntroActivity_ViewBinding(final TestpaperIntroActivity target, View source) {
        this.target = target;

        // The "required" lookups fail with the quoted field description when the layout lacks the
        // id or the view has another type.
        target.tvTestpaperName = Utils.findRequiredViewAsType(source, R.id.tv_testpaper_name, "field 'tvTestpaperName'", TextView.class);
        target.tvTestpaperQuestion = Utils.findRequiredViewAsType(source, R.id.tv_testpaper_question, "field 'tvTestpaperQuestion'", TextView.class);
        target.tvTestpaperScore = Utils.findRequiredViewAsType(source, R.id.tv_testpaper_score, "field 'tvTestpaperScore'", TextView.class);
        target.tvTestpaperDuration = Utils.findRequiredViewAsType(source, R.id.tv_testpaper_duration, "field 'tvTestpaperDuration'", TextView.class);
        target.tvTestpaperTime = Utils.findRequiredViewAsType(source, R.id.tv_testpaper_time, "field 'tvTestpaperTime'", TextView.class);
        target.tvTestpaperNickname = Utils.findRequiredViewAsType(source, R.id.tv_testpaper_nickname, "field 'tvTestpaperNickname'", TextView.class);
        // One lookup serves both the field and the click handler, so the failure description names
        // both.
        View view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'bottomOnClick'");
        target.btnBottom = Utils.castView(view, R.id.btn_bottom, "field 'btnBottom'", Button.class);
        viewBtnBottom = view;
        // The debouncing listener drops rapid repeat taps, so bottomOnClick is not fired several
        // times by one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bottomOnClick();
            }
        });
        target.esLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'esLoading'", ESContentLoadingLayout.class);
        target.llTestpaperDuration = Utils.findRequiredViewAsType(source, R.id.ll_testpaper_duration, "field 'llTestpaperDuration'", LinearLayout.class);
        target.llTestpaperTime = Utils.findRequiredViewAsType(source, R.id.ll_testpaper_time, "field 'llTestpaperTime'", LinearLayout.class);
        // The dividing lines are bound as plain View with no cast, so any view type is accepted
        // for these ids.
        target.vTestpaperDividingLine = Utils.findRequiredView(source, R.id.v_testpaper_dividing_line, "field 'vTestpaperDividingLine'");
        target.vTestpaperDividingLine1 = Utils.findRequiredView(source, R.id.v_testpaper_dividing_line1, "field 'vTestpaperDividingLine1'");
        target.vTestpaperDividingLine2 = Utils.findRequiredView(source, R.id.v_testpaper_dividing_line2, "field 'vTestpaperDividingLine2'");
        target.vTestpaperDividingLine3 = Utils.findRequiredView(source, R.id.v_testpaper_dividing_line3, "field 'vTestpaperDividingLine3'");
        target.vTestpaperDividingLine4 = Utils.findRequiredView(source, R.id.v_testpaper_dividing_line4, "field 'vTestpaperDividingLine4'");
        target.llName = Utils.findRequiredViewAsType(source, R.id.llName, "field 'llName'", LinearLayout.class);
        target.llSchool = Utils.findRequiredViewAsType(source, R.id.llSchool, "field 'llSchool'", LinearLayout.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are released,
        // so any later call hits the exception on the next line.
        TestpaperIntroActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTestpaperName = null;
        target.tvTestpaperQuestion = null;
        target.tvTestpaperScore = null;
        target.tvTestpaperDuration = null;
        target.tvTestpaperTime = null;
        target.tvTestpaperNickname = null;
        target.btnBottom = null;
        target.esLoading = null;
        target.llTestpaperDuration = null;
        target.llTestpaperTime = null;
        target.vTestpaperDividingLine = null;
        target.vTestpaperDividingLine1 = null;
        target.vTestpaperDividingLine2 = null;
        target.vTestpaperDividingLine3 = null;
        target.vTestpaperDividingLine4 = null;
        target.llName = null;
        target.llSchool = null;
        target.llPhone = null;
        target.etName = null;
        target.etSchool = null;
        target.etPhone = null;

        // The anonymous listener holds a reference to the activity, so detaching it lets the
        // activity be released even while the button view is still referenced.
        viewBtnBottom.setOnClickListener(null);
        viewBtnBottom = null;
    }
}
