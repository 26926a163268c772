/*
 * Shows a screen for browsing and submitting questions in a chosen category. The category list and
 * the starting category name come from the launching Intent. The spinner switches between
 * categories, and each switch or pull-to-refresh asks NoTeacherMaterioalPresenter for the first
 * LIMIT hot questions of the current category. Submitting reads the text and the picked images
 * from the ESRequestView, asks for confirmation in a dialog, then hands a PostQuestionParam to the
 * presenter. The presenter answers through the View methods here, which refill the mQuestions list
 * behind the adapter, show or hide a single reused progress dialog, and show toasts.
 */
package com.weldemex.kuozhi.module.noteachermaterioal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldemex.R;
import com.weldemex.kuozhi.base.BasePhotoActivity;
import com.weldemex.kuozhi.bean.PostQuestionParam;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.module.main.qa.bean.CategoryItem;
import com.weldemex.kuozhi.clean.widget.ESAlertDialog;
import com.weldemex.kuozhi.v3.adapter.NormalQuestionAdapter;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.weldemex.kuozhi.widget.question.ESRequestView;
import com.weldemex.kuozhi.widget.question.bind.ImageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.weldemex.kuozhi.widget.question.spinner.NiceSpinner;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import utils.AppUtils;
import utils.ToastUtils;

public class NoTeacherMaterioalActivity extends BasePhotoActivity implements NoTeacherMaterioalConcat.View,View.OnClickListener{

    private NoTeacherMaterioalPresenter mPresenter;//presenter
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    /**
     * Page size for each refresh: a refresh asks for offset 0 and 10 items.
     */
    public static final int LIMIT = 10;

    @BindView(com.weldemex.kuozhi.R.id.tv_center)
    TextView tvCenter;
    @BindView(com.weldemex.kuozhi.R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;//问题列表

    @BindView(R.id.es_update)
    ESRequestView esUpdate;//选择图片
    private NormalQuestionAdapter mAdapter;
    @BindView(R.id.spinner)
    NiceSpinner spinner; //spinner
    /**
     * Replaced in getInitData by the list from the launching Intent; the spinner positions index
     * this list directly.
     */
    private List<CategoryItem> mCategoryList = new ArrayList<>();
    private String mCurCategoryName;//当前分类
    /**
     * Resolved in getInitData by matching mCurCategoryName against mCategoryList; its id is sent
     * with each refresh and each posted question.
     */
    private CategoryItem mCurCategory;//当前分类
    @BindView(R.id.tv_des_question)
    TextView tvDesQuestion;
    /**
     * Shared with NormalQuestionAdapter, so changes to it are shown after notifyDataSetChanged.
     */
    List<Question.QuestionItem> mQuestions = new ArrayList<>();
    @BindView(R.id.tv_submit)
    TextView tvSubmit;//提交
    @BindView(R.id.tv_load_more)
    TextView tvMore;//想要更多解答
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_zone_detail);
        // Intent data is read first, because the presenter, the header text and the spinner all
        // depend on the category fields it sets.
        getInitData();
        mPresenter = new NoTeacherMaterioalPresenter(this,mActivity);
        // The views have to be bound before refresh and the other @BindView fields are used in the
        // calls below.
        mUnbinder = ButterKnife.bind(this);
        refresh.autoRefresh();
        initViews();
    }

    private void getInitData(){
        Intent intent = getIntent();
        mCategoryList = intent.getParcelableArrayListExtra("text_category");
        mCurCategoryName = intent.getStringExtra("key_category_name");
        // Compares each category's name with the one from the Intent; if several categories share
        // the name, the last one wins.
        for (CategoryItem category:mCategoryList){
            if (category.getCat_name().equals(mCurCategoryName)){
                mCurCategory = category;
            }
        }
    }

    private void initViews() {
        esUpdate.setTakePhotoView(this);//传入拍照回调
        tvLeft.setOnClickListener(this);//回退
        tvSubmit.setOnClickListener(this);//提交
        tvMore.setOnClickListener(this);//想要更多解答
        tvLeft.setVisibility(View.VISIBLE);
        tvCenter.setText(R.string.title_no_teacher_materioal);
        // Puts the category name into the qa_zone_des_category format string; the same formatting
        // is repeated whenever the spinner selection changes.
        tvDesQuestion.setText(String.format(Locale.CHINA, getString(R.string.qa_zone_des_category), mCurCategoryName));
        //刷新配置
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh loads the first page again: limit LIMIT, offset "0", newest first
                // through "-created_time", only is_hot "1" items, and only the current category's
                // id; false tells showQuestionList to replace the list.
                SearchQuestion questionParams = new SearchQuestion();
                questionParams.limit = String.valueOf(LIMIT);
                questionParams.offset = "0";
                questionParams.sort = "-created_time";
                questionParams.is_hot = "1";
                questionParams.ask_category_id = String.valueOf(mCurCategory.getId());
                mPresenter.requestQuestionList(questionParams,false);
            }
        });

        //讨论列表
        rvQuestion.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The adapter is given mQuestions itself, so showQuestionList only has to change that list
        // and notify.
        mAdapter = new NormalQuestionAdapter(mActivity, R.layout.item_normal_ask, mQuestions);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_thread_list));
        rvQuestion.addItemDecoration(decoration);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, final int position) {
                CoreEngine.create(mActivity)
                        .runNormalPlugin("NormalAskDetailActivity", mActivity, startIntent -> {
                            startIntent.putExtra("normal_ask_detail_ask_id",mQuestions.get(position).getId());
                            startIntent.putExtra("normal_ask_detail_asker_id",mQuestions.get(position).getAsker_id());
                        });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvQuestion.setAdapter(mAdapter);
        initSpinnerView();
    }

    private void initSpinnerView() {
        List<String> categoryNames = new ArrayList<>();
        for (CategoryItem category:mCategoryList){
            categoryNames.add(category.getCat_name());
        }

        spinner.attachDataSource(categoryNames);

        // Preselects the spinner entry whose name matches the current category; categoryNames
        // follows mCategoryList's order, so index k is the same category in both lists.
        for (int k=0;k<categoryNames.size();k++){
            if (categoryNames.get(k).equals(mCurCategory.getCat_name())){
                spinner.setSelectedIndex(k);
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCategoryList directly, because categoryNames was built from
                // it in the same order. The header and the confirmation name the category picked.
                mCurCategory = mCategoryList.get(position);
                mCurCategoryName = mCurCategory.getCat_name();
                tvDesQuestion.setText(String.format(Locale.CHINA, getString(R.string.qa_zone_des_category), mCurCategoryName));
                // Reloads the questions for the newly chosen category through the refresh listener
                // set in initViews.
                refresh.autoRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner.setPadding(AppUtils.dp2px(mActivity,10),0,0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view binding is released and every pending presenter request is cancelled, so that
        // no callback reaches views that are gone.
        mUnbinder.unbind();
        mPresenter.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.weldemex.kuozhi.R.id.tv_left:
                finish();
                break;
            case R.id.tv_submit:
                //提交问题
                if (TextUtils.isEmpty(esUpdate.getMessage())) {
                    ToastUtils.show(mActivity,getString(R.string.write_content_remide));
                } else {
                    ESAlertDialog.newInstance("答疑",
                            String.format(Locale.CHINA, mContext.getString(
                                    R.string.submit_question_no_teachewr_materioal), mCurCategoryName),
                            mContext.getString(R.string.course_exit_confirm),
                            mContext.getString(R.string.course_exit_cancel))
                            .setConfirmListener((dialog) -> {
                                postQuestion();
                                dialog.dismiss();
                            })
                            .setCancelListener((dialog) -> {dialog.dismiss();})
                            .show(mActivity.getSupportFragmentManager(), "ESAlertDialog");
                }
                break;
            case R.id.tv_load_more:
                CoreEngine.create(mActivity)
                        .runNormalPlugin("NormalAskCategoryActivity", mActivity,
                                startIntent -> startIntent.putExtra("normal_ask_category_category_id","-1"));
                break;
        }
    }
    /**
     * 上传问题
     */
    private void postQuestion() {
        // Only ImageBean entries add a path; any other type in the image list is ignored.
        List<?> imageList = esUpdate.getImageList();
        List<String> paths = new ArrayList<>();
        for (Object object : imageList) {
            if (object instanceof ImageBean) {
                paths.add(((ImageBean) object).getPath());
            }
        }
        PostQuestionParam params = new PostQuestionParam();
        params.paths = paths;
        // Questions from this screen are always sent with is_vip "0" and top_id "0" under the
        // current category's id and name; the other PostQuestionParam fields are left unset.
        params.is_vip = "0";
        params.ask_content = esUpdate.getMessage();
        params.top_id = "0";
        params.ask_category_id = String.valueOf(mCurCategory.getId());
        params.ask_category_name = mCurCategory.getCat_name();

        mPresenter.postQuestionAndAnswer(params);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * 显示tostview
     *
     * @param resId
     */
    @Override
    public void showToast(int resId) {
        // Ends the pull-to-refresh animation as well, because the presenter reports request
        // failures through this overload.
        refresh.finishRefresh();
        ToastUtils.show(mActivity, getString(resId));
    }
    @Override
    public void showToast(String message) {
        ToastUtils.show(mActivity, message);
    }
    @Override
    public void close() {
        mActivity.finish();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result != null) {
            if (result.getImage() != null && !TextUtils.isEmpty(result.getImage().getOriginalPath())) {
                TImage img = result.getImage();
                // Only a result with a non-empty original path is added to the image picker view.
                esUpdate.setImageListAndUpdate(img.getOriginalPath());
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
        // Each capture gets a new file named by the current time in milliseconds, for example
        // "/temp/12345.jpg" under external storage, and the temp folder is created first if it
        // does not exist.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    /**
     * 显示问题列表
     *
     * @param questionList
     * @param isLoadMore
     */
    @Override
    public void showQuestionList(Question questionList, boolean isLoadMore) {
        refresh.finishRefresh();
        dismissDialog();
        // A non-load-more result first clears the old items, so a refresh replaces the list
        // instead of appending to it.
        if (!isLoadMore) {
            mQuestions.clear();
        }
        if (ListUtils.haveData(questionList.getData())) {
            for (Question.QuestionItem item : questionList.getData()) {
                if (item != null) {
                    // Items that are null or lack either content or a created time are dropped, so
                    // the adapter never gets them.
                    if (!TextUtils.isEmpty(item.getAsk_content()) && !TextUtils.isEmpty(item.getCreated_time())) {
                        mQuestions.add(item);
                    }
                }
            }
        }
        // Called even when nothing was added, so a refresh that clears the list also empties the
        // screen.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog(String msg) {
        // One dialog is created on first use and reused afterwards; later calls only change its
        // message before showing it again.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mActivity, "", msg, true, true);
        } else {
            mProgressDialog.setMessage(msg);
        }
        mProgressDialog.show();
    }

    /**
     * 取消弹出的Dialog
     */
    @Override
    public void dismissDialog() {
        // Safe to call when no dialog was ever shown or it is already hidden, which happens
        // because several presenter callbacks call this one after another.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 清楚提交的问题信息
     */
    @Override
    public void clearQuestionInfo() {
        esUpdate.clearQuestion();
    }

    @Override
    public void showBottomDialog() {
        mBottomSheetDialog.show();
    }
}
