/*
 * Lists the questions asked about a textbook or a category and lets the user ask a new one. The
 * intent's textbook id chooses the mode: with one, a page-and-row search is offered; without one,
 * only the category is queried. Searches and posts go to the presenter, which calls back through
 * the View methods here to fill the list, show progress and clear the form. mQuestions is the list
 * the adapter shows, so every change to it is followed by notifyDataSetChanged.
 */
package com.weldemex.kuozhi.module.teachermaterial;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.base.BasePhotoActivity;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.module.noteachermaterioal.NoTeacherMaterioalConcat;
import com.weldemex.kuozhi.module.noteachermaterioal.NoTeacherMaterioalPresenter;
import com.weldemex.kuozhi.v3.adapter.NormalQuestionAdapter;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.weldemex.kuozhi.widget.question.ESRequestView;
import com.weldemex.kuozhi.widget.question.bind.ImageBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.devio.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import utils.ToastUtils;

/**
 * The questions asked about one textbook (or, without one, one category), searched by page and
 * row, and a form to ask about it with photos.
 */
public class TeacherMaterialQuestionActivity extends BasePhotoActivity implements NoTeacherMaterioalConcat.View {
    /**
     * This is the number of rows per request; a load-more asks for the next LIMIT after those
     * already in the list.
     */
    private static final int LIMIT = 10;

    TextView tvLeft;
    TextView tvCenter;
    RecyclerView rvQa;
    TextView tvName;
    EditText etPage;
    EditText etQuestion;
    TextView tvSearch;
    TextView tvDes;
    ESRequestView esQuestion;
    TextView tvSubmit;
    TextView tvLoadMore;
    TextView tvNoAnswoer;
    TextView tvBookQuestions;
    LinearLayout ll_search;

    private Unbinder mUnbinder;
    private NoTeacherMaterioalPresenter mPresenter;
    private ProgressDialog mProgressDialog;
    private NormalQuestionAdapter mAdapter;
    /**
     * This is the same list object the adapter holds, so clearing or adding here changes what the
     * adapter shows once it is notified.
     */
    private final List<Question.QuestionItem> mQuestions = new ArrayList<>();
    private String mCategoryName;
    private String mCategoryId;
    private String mTextBookName;
    private String mTextBookId;
    /** The page and row of the last search, sent again when more are loaded. */
    private String mPage = "";
    private String mRow = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.weldemex.R.layout.activity_teacher_material_question);
        mUnbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        mCategoryName = intent.getStringExtra("text_category");
        mCategoryId = intent.getStringExtra("text_category_id");
        mTextBookName = intent.getStringExtra("text_book_name");
        mTextBookId = intent.getStringExtra("text_book_id");
        mPresenter = new NoTeacherMaterioalPresenter(this, mActivity);

        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(v -> finish());
        tvCenter.setText(mCategoryName);
        // An empty or missing textbook id means category mode, for the title, the search bar and
        // the description alike.
        boolean hasBook = !TextUtils.isEmpty(mTextBookId);
        tvName.setText(hasBook ? mTextBookName : mCategoryName);
        // page and row belong to a textbook
        ll_search.setVisibility(hasBook ? View.VISIBLE : View.GONE);
        tvDes.setText(String.format(Locale.CHINA, getString(com.weldemex.R.string.qa_zone_des_category),
                hasBook ? mTextBookName : mCategoryName));
        esQuestion.setTakePhotoView(this);

        rvQa.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new NormalQuestionAdapter(mActivity, R.layout.item_normal_ask, mQuestions);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CoreEngine.create(mActivity).runNormalPlugin("NormalAskDetailActivity", mActivity, startIntent -> {
                    // position indexes mQuestions directly, which works because the adapter shows
                    // that same list.
                    startIntent.putExtra("normal_ask_detail_ask_id", mQuestions.get(position).getId());
                    startIntent.putExtra("normal_ask_detail_asker_id", mQuestions.get(position).getAsker_id());
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The long press is not consumed, so it does nothing here.
                return false;
            }
        });
        rvQa.setAdapter(mAdapter);

        tvSearch.setOnClickListener(v -> {
            // Only a search stores page and row, and load-more reuses them; edits made since the
            // last search are ignored until Search is pressed again.
            mPage = etPage.getText().toString().trim();
            mRow = etQuestion.getText().toString().trim();
            requestQuestions(false);
        });
        tvLoadMore.setOnClickListener(v -> requestQuestions(true));
        tvSubmit.setOnClickListener(v -> {
            // An empty message only shows a toast; the text is what gets checked, so photos alone
            // are not enough.
            if (TextUtils.isEmpty(esQuestion.getMessage())) {
                ToastUtils.show(mActivity, getString(com.weldemex.R.string.write_content_remide));
            } else {
                postQuestion();
            }
        });
        // The first load runs with page and row empty.
        requestQuestions(false);
    }

    private void requestQuestions(boolean more) {
        SearchQuestion search = new SearchQuestion();
        search.is_vip = "0";
        search.top_id = "0";
        search.ask_category_id = mCategoryId;
        // A null textbook id is sent as an empty string.
        search.text_book_id = TextUtils.isEmpty(mTextBookId) ? "" : mTextBookId;
        search.page_num = mPage;
        search.row_num = mRow;
        search.sort = "-created_time";
        // Example: with 20 questions shown, load-more sends offset 20 and limit 10, while a new
        // search starts again at 0 and later replaces the list.
        search.offset = more ? String.valueOf(mQuestions.size()) : "0";
        search.limit = String.valueOf(LIMIT);
        mPresenter.requestQuestionList(search, more);
    }

    private void postQuestion() {
        List<String> paths = new ArrayList<>();
        // Only ImageBean items give a path; any other object in the image list is skipped.
        for (Object object : esQuestion.getImageList()) {
            if (object instanceof ImageBean) {
                paths.add(((ImageBean) object).getPath());
            }
        }
        PostQuestionParam params = new PostQuestionParam();
        params.paths = paths;
        params.is_vip = "0";
        params.top_id = "0";
        params.ask_content = esQuestion.getMessage();
        params.ask_category_id = mCategoryId;
        params.ask_category_name = mCategoryName;
        // Unlike in the search, the textbook id is passed as it is, and page and row are read from
        // the fields now rather than taken from the last search.
        params.text_book_id = mTextBookId;
        params.text_book_name = mTextBookName;
        params.page_num = etPage.getText().toString().trim();
        params.row_num = etQuestion.getText().toString().trim();
        mPresenter.postQuestionAndAnswer(params);
    }

    @Override
    public void showQuestionList(Question question, boolean more) {
        // A fresh search replaces the list, a load-more appends to it, and an empty page leaves it
        // as it was.
        if (!more) {
            mQuestions.clear();
        }
        if (ListUtils.haveData(question.getData())) {
            mQuestions.addAll(question.getData());
        }
        mAdapter.notifyDataSetChanged();
        // The no-answer text shows only when the list is empty after the update.
        tvNoAnswoer.setVisibility(mQuestions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingDialog(String message) {
        // One dialog is made on first use, indeterminate and cancelable, and is then reused with
        // the new message.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, "", message, true, true);
        } else {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // This does nothing when no dialog was made or the dialog is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void clearQuestionInfo() {
        esQuestion.clearQuestion();
    }

    @Override
    public void showBottomDialog() {
        // Shows the bottom sheet inherited from BasePhotoActivity.
        mBottomSheetDialog.show();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showToast(int messageId) {
        ToastUtils.show(mActivity, messageId);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(mActivity, message);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void takeSuccess(TResult result) {
        // A photo is added to the form only when the result has an image with a non-empty original
        // path.
        if (result != null && result.getImage() != null && !TextUtils.isEmpty(result.getImage().getOriginalPath())) {
            esQuestion.setImageListAndUpdate(result.getImage().getOriginalPath());
        }
    }

    @Override
    protected Uri getFile() {
        // The file is named by the current milliseconds under temp on external storage; mkdirs
        // creates the folder, but the file itself is not created here.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // Views are unbound and the presenter is unsubscribed after the base class's teardown.
        mPresenter.unsubscribe();
    }
}
