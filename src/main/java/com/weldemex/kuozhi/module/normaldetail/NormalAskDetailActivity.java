/*
 * Shows one ordinary question thread and lets its asker follow up, attach photos, mark it solved
 * and comment. On creation it reads the ask and asker IDs from the launching Intent, then asks
 * NormalAskDetailPresenter for the first page of follow-up questions and of comments. The
 * presenter answers through the View callbacks, such as showQuestionList and showComments. Those
 * callbacks clear or append to ArrayLists that the adapters share by reference, then notify the
 * adapters. Paging sends the current list size as the offset, with LIMIT as the page size.
 */
package com.weldemex.kuozhi.module.normaldetail;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldemex.R;
import com.weldemex.kuozhi.base.BasePhotoActivity;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.clean.bean.AskCommentParam;
import com.weldemex.kuozhi.clean.bean.CommentBean;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.module.main.qa.bean.CategoryItem;
import com.weldemex.kuozhi.clean.utils.DividerItemDecoration;
import com.weldemex.kuozhi.clean.widget.ESAlertDialog;
import com.weldemex.kuozhi.utils.CommentAdapter;
import com.weldemex.kuozhi.utils.QuestionAdapter;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.weldemex.kuozhi.v3.view.RouterMenuView;
import com.weldemex.kuozhi.widget.question.ESRequestView;
import com.weldemex.kuozhi.widget.question.bind.ImageBean;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import rx.Subscriber;

import utils.ToastUtils;

/**
 * @PackageName: com.weldemex.kuozhi.module.normaldetail
 * @des:普通提问详情
 */
public class NormalAskDetailActivity extends BasePhotoActivity implements View.OnClickListener, NormalAskDetailConcat.View {

    /**
     * Intent extra keys. getInitData reads them into fields, and TEXTBOOK_ID is reused as a key
     * when launching the material screen.
     */
    public static final String TEXTBOOK_ID="text_book_id";
    public static final String CATEGORY_ID ="ask_category_id";
    public static final String ASKER_ID = "normal_ask_detail_asker_id";
    public static final String ASK_ID = "normal_ask_detail_ask_id";
    /**
     * Page size for both lists, sent as the request limit. It is also the threshold in
     * showQuestionList: tvMore is shown only when a page returns at least this many items.
     */
    public static final int LIMIT = 10;
    @BindView(R.id.ivAskDetailLeft)
    ImageView ivAskDetailLeft;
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
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(R.id.tv_more_comment)
    TextView tvMoreComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    @BindView(R.id.tv_compeleted)
    TextView tvCompeleted;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.llRouteDesContent)
    RouterMenuView llRouteDesContent;
    @BindView(R.id.llRouteDes)
    LinearLayout llRouteDes;
    @BindView(R.id.view_line2)
    View view_line2;

    @BindView(com.weldemex.kuozhi.R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.content)
    View mContentView;
    private Unbinder mBind;
    /**
     * Backing list handed by reference to mQuestionAdapter, so it must be mutated in place and
     * never reassigned.
     */
    private List<Question.QuestionItem> mQuestions = new ArrayList<>();
    private NormalAskDetailPresenter mPresenter;
    private QuestionAdapter mQuestionAdapter;
    private CommentAdapter mCommentAdapter;
    /**
     * Backing list handed by reference to mCommentAdapter; the same in-place rule applies.
     */
    private List<CommentBean> mCommentBeans = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private String mAskId;
    private String mAskerId;
    /**
     * First entry of mQuestions after the latest list load. The route bar and both navigation
     * handlers read it, and it stays null until a non-empty list arrives.
     */
    private Question.QuestionItem mQuestionItem;
    /**
     * Last accepted comment text, never over 250 chars. The watcher puts it back when the input
     * grows past the limit.
     */
    private String text = "";

    public String ask_category_id;

    public String text_book_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_ask_detail);
        mBind = ButterKnife.bind(this);
        mPresenter = new NormalAskDetailPresenter(this);
        getInitData();
        initViews();
        requestInitData();
    }

    /**
     * Loads page one of both lists with offset 0 and isLoadMore false, so the callbacks replace
     * rather than append. Questions are sorted by "created_time" and comments by "-created_time".
     */
    private void requestInitData() {
        SearchQuestion question = new SearchQuestion();
        question.limit = String.valueOf(LIMIT);
        question.offset = "0";
        question.is_vip = "0";
        question.top_id = mAskId;
        question.sort ="created_time";
        mPresenter.requestQuestionList(question, false, false);
        AskCommentParam param = new AskCommentParam();
        param.ask_id = mAskId;
        param.limit = String.valueOf(LIMIT);
        param.offset = "0";
        param.sort = "-created_time";
        mPresenter.getAskComments(param, false);
    }

    /**
     * getStringExtra yields null for any extra the caller did not put.
     */
    private void getInitData() {
        Intent intent = getIntent();
        mAskId = intent.getStringExtra(ASK_ID);
        mAskerId = intent.getStringExtra(ASKER_ID);

        ask_category_id = intent.getStringExtra(CATEGORY_ID);
        text_book_id = intent.getStringExtra(TEXTBOOK_ID);
    }

    private void initViews() {
        // The asker ID must be a numeric string, or parseInt throws. When the logged-in user is
        // not the asker, the follow-up, solve and attention controls are hidden.
        if (WeldemexApp.app.loginUser.id != Integer.parseInt(mAskerId)) {
            view_line2.setVisibility(View.GONE);
            requestView.setVisibility(View.GONE);
            tvSolved.setVisibility(View.GONE);
            tvPutQuestion.setVisibility(View.GONE);
            tvAttention.setVisibility(View.GONE);
        }
        tvCommentCount.setText("0/250");
        RxTextView.textChanges(etComment).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence)) {
                    text = "";
                    tvCommentCount.setText("0/250");
                    return;
                }
                int length = charSequence.length();
                // For 12 typed characters, this formats R.string.text_count with the arguments
                // "12" and "250".
                tvCommentCount.setText(String.format(Locale.CHINA, mContext.getString(R.string.text_count), String.valueOf(length), "250"));

                // 超过 250 字时恢复为上一次的内容
                if (charSequence.length()>250){
                    // setText fires the watcher again with the restored text, which is at most 250
                    // chars, so it goes to the else branch and the counter settles. Example: 250
                    // chars plus a 10-char paste gives 260, the counter briefly shows 260, and
                    // then it reverts to the 250-char text with the cursor at the end.
                    etComment.setText(text);
                    etComment.setSelection(text.length());
                }else{
                    text = charSequence.toString();
                }

            }
        });

        tvLeft.setVisibility(View.VISIBLE);
        tvCenter.setText(R.string.title_normal_detail);
        initClickListener();
        // Lets the request view start photo capture through this activity; the results come back
        // in takeSuccess, takeFail and takeCancel.
        requestView.setTakePhotoView(this);
        initRecyclerView();
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener() {
        tvLeft.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvSolved.setOnClickListener(this);
        tvMoreComment.setOnClickListener(this);
        tvPutQuestion.setOnClickListener(this);
        tvSubmitComment.setOnClickListener(this);
    }

    /**
     * 初始化问答和评论列表
     */
    private void initRecyclerView() {
        // Nested scrolling is turned off on both lists, so their scroll gestures are not
        // dispatched to a nested-scrolling parent.
        rvQaList.setNestedScrollingEnabled(false);
        rvCommentList.setNestedScrollingEnabled(false);
        rvQaList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_thread_list));
        rvQaList.addItemDecoration(decoration);
        // The adapter keeps mQuestions itself, so showQuestionList only has to mutate the list and
        // call notifyDataSetChanged.
        mQuestionAdapter = new QuestionAdapter(mActivity, R.layout.adapter_question_with_answer, mQuestions);
        rvQaList.setAdapter(mQuestionAdapter);

        rvCommentList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mCommentAdapter = new CommentAdapter(mActivity, R.layout.item_normal_ask, mCommentBeans);
        rvCommentList.setAdapter(mCommentAdapter);
        DividerItemDecoration commentDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        commentDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_thread_list));
        rvCommentList.addItemDecoration(commentDecoration);
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls every bound view field, and the presenter's subscriptions are released
        // after it.
        super.onDestroy();
        mBind.unbind();
        mPresenter.unsubscribe();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result != null && result.getImage() != null && !TextUtils.isEmpty(result.getImage().getOriginalPath())) {
            TImage image = result.getImage();
            requestView.setImageListAndUpdate(image.getOriginalPath());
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
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.weldemex.kuozhi.R.id.tv_left:
                finish();
                break;
            case R.id.tv_put_question:
                // An empty message stops here with a toast, so nothing is posted and no reload
                // runs.
                if (TextUtils.isEmpty(requestView.getMessage())) {
                    ToastUtils.show(mActivity, getString(R.string.write_content_remide));
                    return;
                }
                // The list is raw. Only ImageBean elements add a path, and elements of any other
                // type are skipped.
                List imageList = requestView.getImageList();
                List<String> paths = new ArrayList<>();
                for (Object o : imageList) {
                    if (o instanceof ImageBean) {
                        paths.add(((ImageBean) o).getPath());

                    }
                }
                PostQuestionParam question = new PostQuestionParam();
                question.paths = paths;

                question.is_vip = "0";
                question.ask_content = requestView.getMessage();
                question.top_id = mAskId;

                // No break follows, so control goes on into the tv_more case, which shows the
                // loading dialog and requests the next page.
                mPresenter.postQuestionAndAnswer(question);
                // 提交后继续加载问答列表
            case R.id.tv_more:
                // Reached both by tapping "more" and by falling through after a post. The dialog
                // is dismissed in showQuestionList.
                showLoadingDialog("正在加载");
                SearchQuestion param = new SearchQuestion();
                param.limit = String.valueOf(LIMIT);
                // The offset is the number of questions kept so far. With 10 loaded it sends "10",
                // and isLoadMore true appends the reply.
                param.offset = String.valueOf(mQuestions.size());
                param.sort ="created_time";
                param.top_id = mAskId;
                param.is_vip = "0";
                mPresenter.requestQuestionList(param, true, false);
                break;
            case R.id.tv_more_comment:
                // Comments are paged only once at least one is loaded, so with an empty list the
                // tap does nothing.
                if (ListUtils.haveData(mCommentBeans)) {
                    AskCommentParam commentParam = new AskCommentParam();
                    commentParam.ask_id = mAskId;
                    commentParam.limit = String.valueOf(LIMIT);
                    // With 10 comments shown, the offset is "10", and loadMore true makes
                    // showComments append.
                    commentParam.offset = String.valueOf(mCommentBeans.size());
                    commentParam.sort = "-created_time";
                    mPresenter.getAskComments(commentParam, true);
                }
                break;
            case R.id.tv_solved:
                // resolveQuestion runs only after the user confirms. Cancel just closes the
                // dialog.
                ESAlertDialog.newInstance(null, "是否确认问题已解决", "确认", "取消")
                        .setConfirmListener((fragment) -> {
                            mPresenter.resolveQuestion(mAskId);
                            fragment.dismiss();
                        })
                        .setCancelListener((fragment) -> {
                            fragment.dismiss();
                        })
                        .show(getSupportFragmentManager(), "ReslovedDialog");
                break;
            case R.id.tv_submit_comment:
                if (TextUtils.isEmpty(etComment.getText().toString())) {
                    ToastUtils.show(mActivity, getString(R.string.write_comment_remide));
                    return;
                }
                // The post is sent, and the box is cleared at once without waiting for the result.
                // The counter is reset directly as well.
                mPresenter.postAskComments(etComment.getText().toString(), mAskId);
                etComment.setText("");
                tvCommentCount.setText("0/250");
                break;
            default:

                break;
        }
    }

    @Override
    public void showQuestionList(Question question, boolean isLoadMore, boolean isFixed) {
        // The content view is revealed on the first list result.
        mContentView.setVisibility(View.VISIBLE);
        // Closes the dialog opened by the tv_more case; it has no effect when none is showing.
        dismissDialog();
        if (!isLoadMore) {
            mQuestions.clear();
        }
        if (ListUtils.haveData(question.getData())) {
            // Null items and items with an empty ask_content or created_time are dropped.
            for (Question.QuestionItem q : question.getData())
                if (q != null && !TextUtils.isEmpty(q.getAsk_content()) && !TextUtils.isEmpty(q.getCreated_time()))
                    mQuestions.add(q);
        }
        if (ListUtils.haveData(mQuestions)) {

            mQuestionItem = mQuestions.get(0);
            // is_fixed "1" on the first item hides the input controls and shows the completed
            // label.
            if ("1".equals(mQuestionItem.getIs_fixed())) {
                showCompelete(View.GONE,View.VISIBLE);
            }
            setSameUserData();
        }
        // This counts the raw page, not the filtered one. Ten items returned shows tvMore and
        // seven hides it. It runs after showCompelete, so it sets tvMore's final visibility.
        boolean showTvMore = ListUtils.haveData(question.getData()) && question.getData().size() >= LIMIT;
        tvMore.setVisibility(showTvMore ? View.VISIBLE : View.GONE);
        mQuestionAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the route bar, routes its two taps to the navigation handlers, and defers setData
     * through post so it runs on a later UI loop pass.
     */
    private void setSameUserData() {
        llRouteDes.setVisibility(View.VISIBLE);
        llRouteDesContent.setOnClickEventLisenter(new RouterMenuView.OnClickEventLisenter() {
            @Override
            public void onCategoryClick() {
                onTvCategoryNameClicked();
            }

            @Override
            public void onBookClick() {
                onTvBookNameClicked();
            }
        });

        llRouteDesContent.post(new Runnable() {
            @Override
            public void run() {

                llRouteDesContent.setData(mQuestionItem, 14);
            }
        });

    }

    @Override
    public void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, "", msg, true, true);
        } else {
            mProgressDialog.setMessage(msg);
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
    public void showComments(List<CommentBean> commentBeans, boolean loadMore) {
        if (!loadMore) {
            mCommentBeans.clear();
        }
        if (ListUtils.haveData(commentBeans)) {
            mCommentBeans.addAll(commentBeans);
            tvMoreComment.setText("点击查看更多");
        } else {
            tvMoreComment.setText("目前并无其他人评论");
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void initRequestView() {
        requestView.initView();
    }

    @Override
    public void showCompelete(int visibility,int compeletedVisbility) {
        requestView.setVisibility(visibility);
        tvSolved.setVisibility(visibility);
        tvPutQuestion.setVisibility(visibility);
        tvAttention.setVisibility(visibility);
        etComment.setVisibility(visibility);
        tvSubmitComment.setVisibility(visibility);
        tvCompeleted.setVisibility(compeletedVisbility);
        tvMore.setVisibility(visibility);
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
    public void showToast(String msg) {
        ToastUtils.show(mActivity, msg);
    }

    @Override
    public void close() {
        mActivity.finish();
    }

    public void onTvCategoryNameClicked() {
        // Does nothing before the first list load. getEmptyTextBook "0" opens the material screen,
        // and any other value opens the category screen.
        if (mQuestionItem != null) {
            if ("0".equals(mQuestionItem.getEmptyTextBook())) {

                toTeacherMaterialQuestionActivity();


            } else {


                toCategoryActivity();

            }
        }
    }

    public void onTvBookNameClicked() {
        // Acts only when the first question's book_status is "1".
        if (mQuestionItem != null && "1".equals(mQuestionItem.getBook_status())) {

            toTeacherMaterialQuestionActivity();

        }

    }

    private void toCategoryActivity() {
        ArrayList<CategoryItem> categorys = new ArrayList<>();
        CategoryItem item = new CategoryItem();
        // Builds a one-element category list. The category ID must parse as an int.
        item.setId(Integer.parseInt(mQuestionItem.getAsk_category_id()));
        item.setCat_name(mQuestionItem.getAsk_category_name());
        categorys.add(item);
        CoreEngine.create(mContext).runNormalPlugin("CategoryActivity", mContext, intent -> {
            intent.putParcelableArrayListExtra("key_category", categorys);
            intent.putExtra("key_category_name", mQuestionItem.getAsk_category_name());
        });
    }

    private void toTeacherMaterialQuestionActivity() {
        // A true result means the login screen was just started, so navigation is abandoned.
        if (checkLogin(2)) {
            return;
        }
        CoreEngine.create(getContext()).runNormalPlugin("TeacherMaterialQuestionActivity", getContext(), intent -> {
            intent.putExtra("text_category", mQuestionItem.getAsk_category_name());
            intent.putExtra("text_category_id", mQuestionItem.getAsk_category_id());
            // The book name and ID are added only for book_status "1".
            if ("1".equals(mQuestionItem.getBook_status())) {
                intent.putExtra("text_book_name", mQuestionItem.getText_book_name());
                intent.putExtra(TEXTBOOK_ID, mQuestionItem.getText_book_id());
            }
        });
    }
    private boolean checkLogin(int requestCode) {
        // With no logged-in user, LoginActivity is started for a result using the given request
        // code, and true is returned.
        if (app.loginUser == null) {
            WeldemexApp.app.mEngine.runNormalPluginForResult("LoginActivity", mActivity, requestCode, intent -> {
            });
            return true;
        }
        return false;
    }
}
