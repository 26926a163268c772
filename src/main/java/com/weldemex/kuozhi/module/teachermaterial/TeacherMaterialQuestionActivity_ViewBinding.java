/*
 * Connects fourteen views in TeacherMaterialQuestionActivity's layout to that activity's fields,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view. The two-argument constructor accepts any root view. Each lookup goes through
 * findRequiredViewAsType, which throws if the id is missing or the view is the wrong type, and
 * names the field in the message. unbind first clears the stored target and then nulls every bound
 * field, so the activity no longer holds references to its views.
 */
package com.weldemex.kuozhi.module.teachermaterial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.widget.question.ESRequestView;

public class TeacherMaterialQuestionActivity_ViewBinding implements Unbinder {
  private TeacherMaterialQuestionActivity target;

  @UiThread
  public TeacherMaterialQuestionActivity_ViewBinding(TeacherMaterialQuestionActivity target) {
    // Uses the window's decor view as the root, so every id below is found wherever it sits in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherMaterialQuestionActivity_ViewBinding(TeacherMaterialQuestionActivity target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.rvQa = Utils.findRequiredViewAsType(source, com.weldemex.R.id.rv_qa, "field 'rvQa'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_name, "field 'tvName'", TextView.class);
    target.etPage = Utils.findRequiredViewAsType(source, com.weldemex.R.id.et_page, "field 'etPage'", EditText.class);
    target.etQuestion = Utils.findRequiredViewAsType(source, com.weldemex.R.id.et_question, "field 'etQuestion'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_des, "field 'tvDes'", TextView.class);
    target.esQuestion = Utils.findRequiredViewAsType(source, com.weldemex.R.id.es_question, "field 'esQuestion'", ESRequestView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_load_more, "field 'tvLoadMore'", TextView.class);
    target.tvNoAnswoer = Utils.findRequiredViewAsType(source, com.weldemex.R.id.tv_no_answer, "field 'tvNoAnswoer'", TextView.class);
    // The layout id textView27 fills tvBookQuestions; renaming either side must keep this pairing
    // or the lookup throws at bind time.
    target.tvBookQuestions = Utils.findRequiredViewAsType(source, com.weldemex.R.id.textView27, "field 'tvBookQuestions'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, com.weldemex.R.id.ll_search, "field 'll_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMaterialQuestionActivity target = this.target;
    // Clearing the target before nulling the fields makes unbind single-use: a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the view references; any activity code that runs after unbind
    // must expect nulls.
    target.tvLeft = null;
    target.tvCenter = null;
    target.rvQa = null;
    target.tvName = null;
    target.etPage = null;
    target.etQuestion = null;
    target.tvSearch = null;
    target.tvDes = null;
    target.esQuestion = null;
    target.tvSubmit = null;
    target.tvLoadMore = null;
    target.tvNoAnswoer = null;
    target.tvBookQuestions = null;
    target.ll_search = null;
  }
}
