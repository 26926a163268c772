/*
 * Connects TestpaperResultActivity's fields to the views of its layout and routes the analysis and
 * redo buttons to its click methods. The constructor looks up every required view under the given
 * root, casts it, and stores it in the activity's fields. Each of the four buttons gets a
 * debouncing listener, and this class keeps those button views so unbind can detach the listeners
 * later. unbind may run only once. It nulls the activity's fields and removes the listeners, so
 * nothing here keeps the activity or its views reachable.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.testpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.ESContentLoadingLayout;

public class TestpaperResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TestpaperResultActivity target;

  /**
   * The four clickable views are held only so unbind can remove their listeners.
   */
  private View viewBtnTestpaperAnalysisCorner;

  private View viewBtnRedoCorner;

  private View viewBtnRedo;

  private View viewBtnTestpaperAnalysis;

  @UiThread
  public TestpaperResultActivity_ViewBinding(TestpaperResultActivity target) {
    // Binds against the window's decor view, so the activity must already have its content view
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestpaperResultActivity_ViewBinding(final TestpaperResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvTestpaperResultState = Utils.findRequiredViewAsType(source, R.id.tv_testpaper_result_state, "field 'tvTestpaperResultState'", TextView.class);
    target.tvTeacherComment = Utils.findRequiredViewAsType(source, R.id.tv_teacher_comment, "field 'tvTeacherComment'", TextView.class);
    target.tvTeacherCommentLabel = Utils.findRequiredViewAsType(source, R.id.tv_teacher_comment_label, "field 'tvTeacherCommentLabel'", TextView.class);
    target.tvTestpaperFullScore = Utils.findRequiredViewAsType(source, R.id.tv_testpaper_fullScore, "field 'tvTestpaperFullScore'", TextView.class);
    target.llTestpaperQuestionList = Utils.findRequiredViewAsType(source, R.id.ll_testpaper_question_list, "field 'llTestpaperQuestionList'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The clickable views are found and cast in two steps, because the uncast view is also kept
    // for its listener.
    view = Utils.findRequiredView(source, R.id.btn_testpaper_analysis_corner, "field 'btnTestpaperAnalysisCorner' and method 'showAnalysisOnClick'");
    target.btnTestpaperAnalysisCorner = Utils.castView(view, R.id.btn_testpaper_analysis_corner, "field 'btnTestpaperAnalysisCorner'", Button.class);
    viewBtnTestpaperAnalysisCorner = view;
    // The debouncing listener ignores a click that comes in while one has just been handled, so a
    // double tap does not open the analysis twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAnalysisOnClick();
      }
    });
    // The corner and bottom redo buttons both call redoOnClick, and the two analysis buttons
    // likewise share showAnalysisOnClick.
    view = Utils.findRequiredView(source, R.id.btn_redo_corner, "field 'btnCornerRedo' and method 'redoOnClick'");
    target.btnCornerRedo = Utils.castView(view, R.id.btn_redo_corner, "field 'btnCornerRedo'", Button.class);
    viewBtnRedoCorner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redoOnClick();
      }
    });
    target.llBottomCornerLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_corner_layout, "field 'llBottomCornerLayout'", LinearLayout.class);
    target.esLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'esLoading'", ESContentLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_redo, "field 'btnRedo' and method 'redoOnClick'");
    target.btnRedo = Utils.castView(view, R.id.btn_redo, "field 'btnRedo'", Button.class);
    viewBtnRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redoOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_testpaper_analysis, "field 'btnTestpaperAnalysis' and method 'showAnalysisOnClick'");
    target.btnTestpaperAnalysis = Utils.castView(view, R.id.btn_testpaper_analysis, "field 'btnTestpaperAnalysis'", Button.class);
    viewBtnTestpaperAnalysis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAnalysisOnClick();
      }
    });
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestpaperResultActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer points at its old view tree.
    target.ivResult = null;
    target.tvTestpaperResultState = null;
    target.tvTeacherComment = null;
    target.tvTeacherCommentLabel = null;
    target.tvTestpaperFullScore = null;
    target.llTestpaperQuestionList = null;
    target.scrollView = null;
    target.btnTestpaperAnalysisCorner = null;
    target.btnCornerRedo = null;
    target.llBottomCornerLayout = null;
    target.esLoading = null;
    target.btnRedo = null;
    target.btnTestpaperAnalysis = null;
    target.llBottomLayout = null;

    // Removing the listeners breaks the link from the views back to the target through the
    // listener objects.
    viewBtnTestpaperAnalysisCorner.setOnClickListener(null);
    viewBtnTestpaperAnalysisCorner = null;
    viewBtnRedoCorner.setOnClickListener(null);
    viewBtnRedoCorner = null;
    viewBtnRedo.setOnClickListener(null);
    viewBtnRedo = null;
    viewBtnTestpaperAnalysis.setOnClickListener(null);
    viewBtnTestpaperAnalysis = null;
  }
}
