/*
 * Looks up each view field of VipRequestActivity in a view tree, stores it on the activity, and
 * clears those fields again on unbind. The one-argument constructor uses the window's decor view
 * as the root, so it must run after the activity's content view is set; the two-argument one takes
 * any root. Each lookup is required: a missing id or a view of the wrong type throws
 * IllegalStateException during construction, naming the quoted field. unbind works once per
 * binding; a second call throws.
 */
package com.weldemex.kuozhi.module.viprequest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.widget.question.ESRequestView;

import com.weldemex.kuozhi.widget.question.spinner.NiceSpinner;

public class VipRequestActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity; it is null after unbind, which is how a repeated
     * unbind is detected.
     */
    private VipRequestActivity target;

    @UiThread
    public VipRequestActivity_ViewBinding(VipRequestActivity target) {
        // The decor view root only holds these ids once the content layout is inflated; earlier,
        // every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipRequestActivity_ViewBinding(VipRequestActivity target, View source) {
        this.target = target;

        // These two ids come from com.weldemex.kuozhi.R; the rest come from com.weldemex.R, so a
        // moved id must keep its matching R class.
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.spSelectTeacher = Utils.findRequiredViewAsType(source, com.weldemex.R.id.sp_select_teacher, "field 'spSelectTeacher'", NiceSpinner.class);
        target.requestView = Utils.findRequiredViewAsType(source, com.weldemex.R.id.request_view, "field 'requestView'", ESRequestView.class);
        target.tvPutQuestion = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_put_question, "field 'tvPutQuestion'", TextView.class);
        target.tvDesPutQuestion = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_des_put_question, "field 'tvDesPutQuestion'", TextView.class);
        target.spSelectMyQaByTeacher = Utils.findRequiredViewAsType(source, com.weldemex.R.id.sp_select_my_qa_by_teacher, "field 'spSelectMyQaByTeacher'", NiceSpinner.class);
        target.spSelectMyQaByStatus = Utils.findRequiredViewAsType(source, com.weldemex.R.id.sp_select_my_qa_by_status, "field 'spSelectMyQaByStatus'", NiceSpinner.class);
        // This field is bound as TextView, unlike the NiceSpinner fields beside it, so the
        // activity's field type must accept a TextView.
        target.spSelectMyQaByTime = Utils.findRequiredViewAsType(source, com.weldemex.R.id.sp_select_my_qa_by_time, "field 'spSelectMyQaByTime'", TextView.class);
        target.rcQa = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rc_qa, "field 'rcQa'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, com.weldemex.R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_search, "field 'tvSearch'", TextView.class);
        // Bound as a plain View with no cast, so any view type with this id satisfies the lookup.
        target.more = Utils.findRequiredView(source, com.weldemex.R.id.more, "field 'more'");
        target.mStudentCount = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_student_count, "field 'mStudentCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipRequestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the binding's own reference first means the check above rejects any later
        // unbind call.
        this.target = null;

        target.tvLeft = null;
        target.tvCenter = null;
        target.spSelectTeacher = null;
        target.requestView = null;
        target.tvPutQuestion = null;
        target.tvDesPutQuestion = null;
        target.spSelectMyQaByTeacher = null;
        target.spSelectMyQaByStatus = null;
        target.spSelectMyQaByTime = null;
        target.rcQa = null;
        target.etSearch = null;
        target.tvSearch = null;
        target.more = null;
        target.mStudentCount = null;
    }
}
