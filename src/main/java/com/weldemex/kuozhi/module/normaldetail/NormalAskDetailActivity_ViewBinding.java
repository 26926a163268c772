/*
 * ButterKnife.bind locates this class by the activity's class name plus the "_ViewBinding" suffix.
 * The constructor looks up each view by ID in the given root and stores it into the matching
 * activity field. unbind clears those fields and allows only one call. Lookups use the required
 * variants, which throw when a view is absent or has the wrong type, so the layout must contain
 * every one of these IDs.
 */
package com.weldemex.kuozhi.module.normaldetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.view.RouterMenuView;
import com.weldemex.kuozhi.widget.question.ESRequestView;

/**
 * @PackageName: com.weldemex.kuozhi.module.normaldetail
 * @des:普通提问详情ViewBinding
 */
public class NormalAskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind, and nulled in unbind to mark the bindings as cleared.
     */
    private NormalAskDetailActivity target;

    @UiThread
    public NormalAskDetailActivity_ViewBinding(NormalAskDetailActivity target) {
        // Uses the window's decor view as the search root, so every ID below is searched in the
        // whole activity view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalAskDetailActivity_ViewBinding(NormalAskDetailActivity target, View source) {
        this.target = target;

        // tvLeft and tvCenter resolve through com.weldemex.kuozhi.R, matching their @BindView IDs.
        // The other fields use com.weldemex.R.
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_more, "field 'tvMore'", TextView.class);
        target.rvQaList = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rv_qa_list, "field 'rvQaList'", RecyclerView.class);
        target.requestView = Utils.findRequiredViewAsType(source, com.weldemex.R.id.request_view, "field 'requestView'", ESRequestView.class);
        target.tvSolved = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_solved, "field 'tvSolved'", TextView.class);
        target.tvPutQuestion = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_put_question, "field 'tvPutQuestion'", TextView.class);
        target.rvCommentList = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
        target.tvMoreComment = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_more_comment, "field 'tvMoreComment'", TextView.class);
        target.etComment = Utils.findRequiredViewAsType(source, com.weldemex.R.id.et_comment, "field 'etComment'", EditText.class);
        target.tvSubmitComment = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
        target.tvCompeleted = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_compeleted, "field 'tvCompeleted'", TextView.class);
        target.tvAttention = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_attention, "field 'tvAttention'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        // findRequiredView returns an untyped View, which fits fields declared as plain View.
        target.mContentView = Utils.findRequiredView(source, com.weldemex.R.id.content, "field 'mContentView'");

        target.ivAskDetailLeft = Utils.findRequiredViewAsType(source, com.weldemex.R.id.ivAskDetailLeft, "field 'ivAskDetailLeft'", ImageView.class);
        target.llRouteDes = Utils.findRequiredViewAsType(source, com.weldemex.R.id.llRouteDes, "field 'llRouteDes'", LinearLayout.class);
        target.llRouteDesContent = Utils.findRequiredViewAsType(source, com.weldemex.R.id.llRouteDesContent, "field 'llRouteDesContent'", RouterMenuView.class);
        target.view_line2 =Utils.findRequiredView(source,com.weldemex.R.id.view_line2,"field 'view_line2'");

    }

    @CallSuper
    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind hits the null check
        // and throws IllegalStateException.
        NormalAskDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset to null, so the activity holds no view references after
        // onDestroy calls unbind.
        target.tvLeft = null;
        target.tvCenter = null;
        target.tvMore = null;
        target.rvQaList = null;
        target.requestView = null;
        target.tvSolved = null;
        target.tvPutQuestion = null;
        target.rvCommentList = null;
        target.tvMoreComment = null;
        target.etComment = null;
        target.tvSubmitComment = null;
        target.tvCompeleted = null;
        target.tvAttention = null;
        target.tvCommentCount = null;
        target.mContentView = null;

        target.ivAskDetailLeft = null;
        target.llRouteDes = null;
        target.llRouteDesContent = null;
        target.view_line2 = null;
    }
}
