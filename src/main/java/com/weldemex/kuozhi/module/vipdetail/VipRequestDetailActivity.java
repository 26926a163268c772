/*
 * Shows one VIP question thread and lets the user post follow-ups with photos, page through
 * replies and mark the thread solved. onCreate reads the thread item from the intent, binds the
 * views, sets up the list, and then asks the presenter for the first page. The presenter answers
 * through this class's View methods: showQuestionList, the loading-dialog methods, showCompelete
 * and initRequestView. mQuestions is shared with the adapter, so every update changes that list in
 * place and then notifies the adapter. Photo results from the base activity go to the request
 * view, whose message and images become the post parameters.
 */
package com.weldemex.kuozhi.module.vipdetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldemex.R;
import com.weldemex.kuozhi.base.BasePhotoActivity;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.widget.ESAlertDialog;
import com.weldemex.kuozhi.utils.QuestionAdapter;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.weldemex.kuozhi.widget.question.ESRequestView;
import com.weldemex.kuozhi.widget.question.bind.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import utils.ToastUtils;

public class VipRequestDetailActivity extends BasePhotoActivity
        implements View.OnClickListener, VipRequestDetailConcat.View {

    @BindView(com.weldemex.kuozhi.R.id.tv_left)
    TextView tvLeft;
    @BindView(com.weldemex.kuozhi.R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rv_qa_list)
    RecyclerView rvQaList;
    @BindView(R.id.request_view)
    ESRequestView requestView;
    @BindView(R.id.tv_solved)
    TextView tvSolved;
    @BindView(R.id.tv_put_question)
    TextView tvPutQuestion;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_compeleted)
    TextView tvCompeleted;
    /**
     * Page size for both the first load and each "more" request; a page shorter than this hides
     * the more button.
     */
    public static final int LIMIT = 10;

    /**
     * Backs the adapter directly, so it is only cleared or appended to, never replaced.
     */
    private List<Question.QuestionItem> mQuestions = new ArrayList<>();
    private Unbinder mBind;
    private VipRequestDetailConcat.Presenter mPresenter;
    private ProgressDialog mProgressDialog;
    private QuestionAdapter mQuestionAdapter;
    /**
     * Read from the intent extra "question"; onCreate and the click handlers dereference it, so
     * the launching intent must carry it.
     */
    private Question.QuestionItem mQuestionItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new VipRequestDetailPresenter(this, mActivity);
        setContentView(R.layout.activity_1v1_qa_detail);
        // Must run before initViews, which reads the item's fixed flag.
        getInitData();
        // Binding must come after setContentView and before initViews, because initViews touches
        // the bound fields.
        mBind = ButterKnife.bind(this);
        initViews();
        SearchQuestion question = new SearchQuestion();
        question.is_vip = mQuestionItem.getIs_vip();
        question.top_id = mQuestionItem.getId();
        question.limit = String.valueOf(LIMIT);
        question.offset = String.valueOf(0);
        question.sort = "created_time";
        // isLoadMore false makes showQuestionList replace the list; isFixed false leaves the input
        // controls' visibility as initViews set it.
        mPresenter.requestQuestionList(question, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBind.unbind();
        // Unsubscribing drops pending requests, so their callbacks cannot reach the views that
        // unbind just cleared; a loading dialog still showing goes with the screen.
        mPresenter.unsubscribe();
        dismissDialog();
    }

    private void getInitData() {
        mQuestionItem = getIntent().getParcelableExtra("question");
    }

    private void initViews() {
        // Only an is_fixed value of "0" shows the input controls and hides the completed label;
        // any other value keeps the layout's own visibilities.
        if ("0".equals(mQuestionItem.getIs_fixed())) {
            showCompelete(View.VISIBLE, View.GONE);
        }
        tvLeft.setOnClickListener(this);
        tvPutQuestion.setOnClickListener(this);
        tvSolved.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvCenter.setText(getString(R.string.title_vip_request_detail));
        rvQaList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_thread_list));
        rvQaList.addItemDecoration(itemDecoration);
        mQuestionAdapter = new QuestionAdapter(mActivity, R.layout.adapter_question_with_answer, mQuestions);
        rvQaList.setAdapter(mQuestionAdapter);
        requestView.setTakePhotoView(this);
    }

    @Override
    public void showCompelete(int visable, int completeVisable) {
        requestView.setVisibility(visable);
        tvSolved.setVisibility(visable);
        tvPutQuestion.setVisibility(visable);
        tvAttention.setVisibility(visable);
        tvCompeleted.setVisibility(completeVisable);
        tvMore.setVisibility(visable);
    }

    @Override
    public void initRequestView() {
        requestView.initView();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only a result whose image has a non-empty original path reaches the request view;
        // otherwise the result is ignored.
        if (result != null) {
            if (result.getImage() != null) {
                if (!TextUtils.isEmpty(result.getImage().getOriginalPath())) {
                    TImage tImage = result.getImage();
                    requestView.setImageListAndUpdate(tImage.getOriginalPath());
                }
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        ToastUtils.show(mActivity, getString(R.string.take_phone_error));
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


    @Override
    protected Uri getFile() {
        // Each capture gets a new file under external storage's temp folder, named by the current
        // time in milliseconds; the folder is created first if it is absent.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    public void showQuestionList(Question question, boolean isLoadMore, boolean isFixed) {
        // A fixed result switches the screen to the completed layout before the list is drawn.
        if (isFixed) {
            showCompelete(View.GONE, View.VISIBLE);
        }
        dismissDialog();
        // A refresh replaces the list and a load-more appends to it.
        if (!isLoadMore) {
            mQuestions.clear();
        }
        if (ListUtils.haveData(question.getData())) {
            for (Question.QuestionItem item : question.getData()) {
                // Items without ask content or created time are dropped from the display.
                if (!TextUtils.isEmpty(item.getAsk_content()) &&
                        !TextUtils.isEmpty(item.getCreated_time())) {
                    mQuestions.add(item);
                }
            }
        }
        // Uses the raw page size before filtering: with LIMIT 10, a page of 10 keeps the more
        // button visible and a page of 7 hides it.
        boolean isMoreLoaded = ListUtils.haveData(question.getData()) && question.getData().size() >= LIMIT;
        tvMore.setVisibility(isMoreLoaded ? View.VISIBLE : View.GONE);
        mQuestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog(String tip) {
        // One dialog is created and reused, and only its message changes; the last argument lets
        // the user cancel it.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, "", tip, true, true);
        } else {
            mProgressDialog.setMessage(tip);
        }
        mProgressDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.weldemex.kuozhi.R.id.tv_left:
                finish();
                break;
            case R.id.tv_more:
                // The offset is the number of items already shown, so with 10 on screen the next
                // request starts at 10.
                showLoadingDialog("正在加载");
                SearchQuestion question = new SearchQuestion();
                question.is_vip = mQuestionItem.getIs_vip();
                question.top_id = mQuestionItem.getId();
                question.limit = String.valueOf(LIMIT);
                question.offset = String.valueOf(mQuestions.size());
                question.sort = "created_time";
                mPresenter.requestQuestionList(question, true, false);
                break;
            case R.id.tv_put_question:
                // The text is required; photos alone are rejected with a toast.
                if (TextUtils.isEmpty(requestView.getMessage())) {
                    ToastUtils.show(mActivity, getString(R.string.write_content_remide));
                    return;
                }
                List imageList = requestView.getImageList();
                List<String> paths = new ArrayList<>();
                // Only ImageBean entries supply paths; anything else in the image list is skipped.
                for (Object obj : imageList) {
                    if (obj instanceof ImageBean) {
                        paths.add(((ImageBean) obj).getPath());
                    }
                }
                PostQuestionParam param = new PostQuestionParam();
                param.paths = paths;
                // Marks the post as VIP and ties it to this thread through top_id.
                param.is_vip = "1";
                param.ask_content = requestView.getMessage();
                param.top_id = mQuestionItem.getId();
                mPresenter.postQuestionAndAnswer(param);
                break;
            case R.id.tv_solved:
                // The presenter is called only when the user confirms; cancelling just closes the
                // dialog.
                ESAlertDialog.newInstance(null, "是否确认问题已解决", "确认", "取消")
                        .setConfirmListener(dialog -> {
                            mPresenter.resolveQuestion(mQuestionItem.getId());
                            dialog.dismiss();
                        }).setCancelListener(dialog -> dialog.dismiss())
                        .show(getSupportFragmentManager(), "ReslovedDialog");
                break;
        }
    }

    @Override
    public void showBottomDialog() {
        mBottomSheetDialog.show();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.show(mActivity, getString(resId));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(mActivity, message);
    }

    @Override
    public void close() {
        // Called by the presenter to end the screen.
        mActivity.finish();
    }
}
