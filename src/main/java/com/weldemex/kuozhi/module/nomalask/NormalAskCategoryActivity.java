/*
 * Runs a Q&A screen with a row of category tags, a textbook filter with page and question-number
 * fields, a short hot-question list and a paged list of newest questions. onCreate reads the
 * starting category from the intent, binds views, sets listeners, starts a pull refresh and asks
 * the presenter for the category tags and for the textbooks of the current category. Refreshes,
 * tag taps and searches each send two requests built on one SearchQuestion: first with is_hot "1"
 * for the hot list, then with is_hot and top_id changed to "0" for the newest list. Results come
 * back through showQuestionList and showCategoryOrTeacherMaterioal. Fields such as mCategoryId,
 * mCurTeacherMaterialIndex, isSearch, page and questionNumber carry state between these handlers.
 * Tapping a question opens its detail page, or opens login first when no user is signed in.
 */
package com.weldemex.kuozhi.module.nomalask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldemex.R;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.Question.QuestionItem;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.module.main.qa.bean.CategoryItem;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.adapter.NormalQuestionAdapter;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.ui.LoginActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.weldemex.kuozhi.widget.question.spinner.NiceSpinner;
import com.weldemex.kuozhi.widget.question.tagview.FlowLayout;
import com.weldemex.kuozhi.widget.question.tagview.TagAdapter;
import com.weldemex.kuozhi.widget.question.tagview.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import utils.ToastUtils;

/**
 * Description:答疑-问题分类
 */

public class NormalAskCategoryActivity extends BaseActivity implements NormalAskCategoryConcat.View {

    /**
     * Request code passed to checkLogin when a question is tapped; onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_DETAIL = 1;
    /**
     * Used both as the id that fetches the category tags and as the switch key that sends a
     * response to the tag branch in showCategoryOrTeacherMaterioal.
     */
    public static final String INIT_ID = "0";
    /**
     * Page size sent with every question request; load more moves its offset forward by the number
     * of newest questions already held.
     */
    private static final String LIMIT = "10";

    /**
     * Backs mCategoryAdapter; rebuilt from each non-empty tag response, with isSelected set on the
     * current category.
     */
    private List<CategoryItem> mCategoryList = new ArrayList<>();
    /**
     * Hot questions; showQuestionList keeps at most the first three non-null items.
     */
    List<QuestionItem> mClassifyAskList = new ArrayList<>();
    /**
     * Newest questions; its size is the offset for the next load-more request.
     */
    List<QuestionItem> mFreshAskList = new ArrayList<>();
    /**
     * Textbook names shown by the spinner, at the same indexes as mTeacherMaterial, so a spinner
     * position also indexes mTeacherMaterial.
     */
    List<String> teacherMaterioal = new ArrayList<>();
    private NormalAskCategoryPresenter mPresenter;
    private Unbinder mUnbinder;
    @BindView(R.id.rv_classify_ask)
    RecyclerView rvClassifyAsk;
    @BindView(R.id.rv_fresh_ask)
    RecyclerView rvFreshAsk;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.spinner)
    NiceSpinner spinner;
    @BindView(R.id.rv_category)
    TagFlowLayout rvCategory;
    @BindView(R.id.textView4)
    TextView tvHotQuestions;
    @BindView(R.id.textView5)
    TextView tvFreshQuestions;

    private NormalQuestionAdapter mClassifyAskAdapter;
    private NormalQuestionAdapter mFreshAskAdapter;
    private TagAdapter mCategoryAdapter;


    private ProgressDialog mProgressDialog;
    @BindView(R.id.tv_more_fresh_ask)
    TextView tvLoadMoreFreshAsk;
    /**
     * Last textbook list received; the spinner index picks text_book_id from it.
     */
    private List<CategoryItem> mTeacherMaterial;
    /**
     * -1 means no textbook is chosen: search is refused and load more drops the textbook and page
     * filters. A tag tap resets it to -1.
     */
    private int mCurTeacherMaterialIndex = -1;
    /**
     * Starts from the intent extra and is replaced by the tapped tag's id; values of zero or below
     * are sent to the server as "0".
     */
    private String mCategoryId = INIT_ID;
    /**
     * Index of the selected tag; 0 turns on isAlwaysShow for both question adapters.
     */
    private int selectPos = 0;
    /**
     * True after a search and false after a refresh; load more keeps the search filters only while
     * it is true.
     */
    private boolean isSearch = false;
    /**
     * Ids of the last tapped question, kept so the detail page can still open after a login round
     * trip.
     */
    String mId;
    String mAsker_id;


    @BindView(R.id.et_page)
    EditText etPage;
    @BindView(R.id.et_question)
    EditText etQuestion;

    /**
     * Trimmed page and question numbers from the last search, reused by load more.
     */
    private String page;
    private String questionNumber;

    @BindView(R.id.tvChooseBook)
    TextView tvChooseBook;

    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(com.weldemex.kuozhi.R.id.tv_left)
    TextView tvLeft;
    @BindView(com.weldemex.kuozhi.R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_search)
    TextView mTvSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_ask_category);
        // Must run before the refresh below, because onRefresh parses mCategoryId.
        getInitData();
        // The presenter and the bound views must exist before initViews and autoRefresh, because
        // the refresh listener calls mPresenter at once.
        mPresenter = new NormalAskCategoryPresenter(this, this);
        mUnbinder = ButterKnife.bind(this);
        initViews();
        refresh.autoRefresh();
        requestInitData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LOGIN_SUCCESS on REQUEST_CODE_DETAIL reopens the detail page for the question saved
        // in mId and mAsker_id before login was required.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == LoginActivity.LOGIN_SUCCESS) {
            // Opens the detail page through the plugin engine with the saved question ids.
            CoreEngine.create(mActivity).runNormalPlugin("NormalAskDetailActivity", mActivity, startIntent -> {
                startIntent.putExtra("normal_ask_detail_ask_id", mId);
                startIntent.putExtra("normal_ask_detail_asker_id", mAsker_id);
            });
        }
    }

    private void getInitData() {
        mCategoryId = getIntent().getStringExtra("normal_ask_category_category_id");
    }

    /**
     * Asks for the tag list ("0") and then for the current category's textbooks; both answers
     * arrive in showCategoryOrTeacherMaterioal and are told apart by the id.
     */
    private void requestInitData() {
        mPresenter.getNomalAskCategorys(INIT_ID);
        mPresenter.getNomalAskCategorys(mCategoryId);
    }

    private void initViews() {

        tvLeft.setVisibility(View.VISIBLE);
        tvCenter.setText(getString(R.string.title_question_category));

        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh leaves search mode and re-enables the load-more label, which an empty
                // load-more page may have disabled.
                isSearch = false;
                tvLoadMoreFreshAsk.setClickable(true);
                tvLoadMoreFreshAsk.setText("点击加载更多");


                SearchQuestion question = new SearchQuestion();
                question.limit = LIMIT;
                question.offset = "0";
                // Category ids of zero or below become "0": for example "-1" is sent as "0", while
                // "12" stays "12".
                question.ask_category_id = Integer.valueOf(mCategoryId) <= 0 ? "0" : mCategoryId;
                question.sort = "-created_time";
                question.is_hot = "1";
                question.is_vip = "0";
                // The third argument true sends the result to the hot list; the second argument
                // false means the lists are replaced, not appended to.
                mPresenter.requestQuestionList(question, false, true);

                // The same object is then changed for the newest-question request; limit, offset,
                // sort and category stay as set above.
                question.is_hot = "0";
                question.top_id = "0";
                mPresenter.requestQuestionList(question, false, false);

            }
        });
        //spinner
        spinner.setPadding(AppUtil.dp2px(mContext, 10), 0, 0, 0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the chosen textbook index; if the spinner reports no selection, its data
                // is attached again with this index.
                mCurTeacherMaterialIndex = position;
                if (spinner.getSelectedIndex() < 0) {
                    spinner.attachDataSource(teacherMaterioal, mCurTeacherMaterialIndex);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        initCategoryView();
        initQuestionView();
    }

    private void initQuestionView() {
        // Both lists scroll vertically with nested scrolling turned off and share one divider
        // decoration.
        rvClassifyAsk.setNestedScrollingEnabled(false);
        rvFreshAsk.setNestedScrollingEnabled(false);
        rvClassifyAsk.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFreshAsk.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_thread_list));
        rvClassifyAsk.addItemDecoration(divider);
        rvFreshAsk.addItemDecoration(divider);

        mClassifyAskAdapter = new NormalQuestionAdapter(mActivity, R.layout.item_normal_ask, mClassifyAskList);
        mClassifyAskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The ids are saved before the login check so that onActivityResult can open the
                // same question after login.
                mId = mClassifyAskList.get(position).getId();
                mAsker_id = mClassifyAskList.get(position).getAsker_id();
                // checkLogin returns true after it has started the login screen, so the detail
                // page is not opened here.
                if (checkLogin(REQUEST_CODE_DETAIL)) {
                    return;
                }
                CoreEngine.create(mActivity).runNormalPlugin("NormalAskDetailActivity", mActivity, startIntent -> {
                    startIntent.putExtra("normal_ask_detail_ask_id", mId);
                    startIntent.putExtra("normal_ask_detail_asker_id", mAsker_id);
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mFreshAskAdapter = new NormalQuestionAdapter(mActivity, R.layout.item_normal_ask, mFreshAskList);
        mFreshAskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                mId = mFreshAskList.get(position).getId();
                mAsker_id = mFreshAskList.get(position).getAsker_id();
                if (checkLogin(REQUEST_CODE_DETAIL)) {
                    return;
                }
                CoreEngine.create(mActivity).runNormalPlugin("NormalAskDetailActivity", mActivity, startIntent -> {
                    startIntent.putExtra("normal_ask_detail_ask_id", mId);
                    startIntent.putExtra("normal_ask_detail_asker_id", mAsker_id);
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvClassifyAsk.setAdapter(mClassifyAskAdapter);
        rvFreshAsk.setAdapter(mFreshAskAdapter);
    }

    private void initCategoryView() {

        // Each tag is an inflated TextView showing the category's cat_name.
        mCategoryAdapter = new TagAdapter<CategoryItem>(mCategoryList) {

            @Override
            public View getView(FlowLayout parent, int position, CategoryItem item) {
                TextView tv = (TextView) LayoutInflater.from(NormalAskCategoryActivity.this).inflate(R.layout.tagadapter_question_category,
                        rvCategory, false);
                tv.setText(item.getCat_name());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                Log.i("lzy", "onSelected2: "+position);
            }
        };
        rvCategory.setAdapter(mCategoryAdapter);

        rvCategory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Log.i("lzy", "onTagClick: "+position);
                // Tapping the category already shown consumes the tap and reloads nothing.
                if (mCategoryId.equals(String.valueOf(mCategoryList.get(position).getId()))) {
                    return true;
                }
                // Clears the textbook choice and the page and question fields, since a new
                // textbook list is about to load.
                mCurTeacherMaterialIndex = -1;

                selectPos = position;
                etPage.setText("");
                etQuestion.setText("");
                mCategoryId = String.valueOf(mCategoryList.get(position).getId());
                for (CategoryItem categoryItem : mCategoryList) {
                    categoryItem.isSelected = false;
                }
                mCategoryList.get(position).isSelected = true;
                // The first tag asks for textbooks with "-1"; any id other than "0" is routed to
                // the textbook branch of showCategoryOrTeacherMaterioal.
                if (position != 0) {
                    mPresenter.getNomalAskCategorys(mCategoryId);
                } else {
                    mPresenter.getNomalAskCategorys("-1");// "-1"  替代 随便问吧
                }

                // Same two-request pattern as a refresh, but isSearch and the load-more label are
                // left as they were.
                SearchQuestion question = new SearchQuestion();
                question.limit = LIMIT;
                question.offset = "0";
                question.is_vip = "0";
                question.ask_category_id = Integer.valueOf(mCategoryId) <= 0 ? "0" : mCategoryId;
                question.sort = "-created_time";
                question.is_hot = "1";
                mPresenter.requestQuestionList(question, false, true);

                question.is_hot = "0";
                question.top_id = "0";
                mPresenter.requestQuestionList(question, false, false);
                return false;
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings and stops the presenter's subscriptions.
        mUnbinder.unbind();
        mPresenter.unsubscribe();
    }


    @OnClick({com.weldemex.kuozhi.R.id.tv_left, R.id.tv_more_fresh_ask, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.weldemex.kuozhi.R.id.tv_left:
                finish();
                break;
            case R.id.tv_search:
                // A search needs a chosen textbook; with index -1 it only shows a prompt.
                if (mCurTeacherMaterialIndex == -1) {
                    showToast("请选择教材");
                    return;
                }
                isSearch = true;
                // The button stays disabled until the presenter calls setSearchEnable.
                mTvSearch.setEnabled(false);
                SearchQuestion question = new SearchQuestion();
                question.limit = LIMIT;
                question.offset = "0";
                question.is_vip = "0";
                question.ask_category_id = Integer.valueOf(mCategoryId) <= 0 ? "0" : mCategoryId;
                question.sort = "-created_time";
                // Saved in fields so that later load-more requests can reuse the same page and
                // question numbers.
                page = etPage.getText().toString().trim();
                questionNumber = etQuestion.getText().toString().trim();
                question.page_num = page;
                question.row_num = questionNumber;
                question.is_hot = "1";
                // Textbook id is read by spinner index; without a textbook list, the request goes
                // out without it.
                if (ListUtils.haveData(mTeacherMaterial)) {
                    question.text_book_id = String.valueOf(mTeacherMaterial.get(mCurTeacherMaterialIndex).getId());
                }
                mPresenter.requestQuestionList(question, false, true);

                question.is_hot = "0";
                question.top_id = "0";
                mPresenter.requestQuestionList(question, false, false);
                // The dialog stays up until dismissDialog is called.
                showLoadingDialog("正在查询");
                break;
            case R.id.tv_more_fresh_ask:
                question = new SearchQuestion();
                question.limit = LIMIT;
                // Offset equals the count already shown: with 20 newest questions loaded, offset
                // is "20" and the next 10 are requested.
                question.offset = String.valueOf(mFreshAskList.size());
                question.ask_category_id = Integer.valueOf(mCategoryId) <= 0 ? "0" : mCategoryId;
                question.sort = "-created_time";
                question.is_vip = "0";
                question.is_hot = "0";
                question.top_id = "0";
                // Page and row numbers are only forwarded when both were filled in at the last
                // search, and while its textbook filter holds (as below).
                if (isSearch && mCurTeacherMaterialIndex >= 0 && !TextUtils.isEmpty(page) && !TextUtils.isEmpty(questionNumber)) {
                    question.page_num = page;
                    question.row_num = questionNumber;
                }
                if (ListUtils.haveData(mTeacherMaterial) && isSearch && mCurTeacherMaterialIndex >= 0) {
                    question.text_book_id = String.valueOf(mTeacherMaterial.get(mCurTeacherMaterialIndex).getId());
                }
                // isLoadMore true makes showQuestionList append to the newest list instead of
                // replacing it.
                mPresenter.requestQuestionList(question, true, false);
                break;

        }
    }

    @Override
    public void showQuestionList(Question result, boolean isLoadMore, boolean isClassify) {
        // isAlwaysShow is switched on for both adapters only while the first tag is selected; its
        // effect lies inside NormalQuestionAdapter.
        if (selectPos == 0) {
            mClassifyAskAdapter.isAlwaysShow = true;
            mFreshAskAdapter.isAlwaysShow = true;
        } else {
            mClassifyAskAdapter.isAlwaysShow = false;
            mFreshAskAdapter.isAlwaysShow = false;
        }
        if (isClassify) {
            // The hot list is replaced each time and capped at three: a response of 5 items shows
            // the first 3 non-null ones.
            mClassifyAskList.clear();
            if (ListUtils.haveData(result.getData())) {
                tvHotQuestions.setVisibility(View.VISIBLE);
                for (QuestionItem item : result.getData()) {
                    if (mClassifyAskList.size() < 3 && item != null) {
                        mClassifyAskList.add(item);
                    }
                }
            } else {
                tvHotQuestions.setVisibility(View.GONE);
            }
            mClassifyAskAdapter.notifyDataSetChanged();
        } else {
            // A fresh load replaces the newest list; a load more appends to it.
            if (!isLoadMore) {
                mFreshAskList.clear();
            }
            if (ListUtils.haveData(result.getData())) {
                tvFreshQuestions.setVisibility(View.VISIBLE);
                for (QuestionItem item : result.getData()) {
                    if (item != null) {
                        mFreshAskList.add(item);
                    }
                }
            } else {
                // An empty load-more page disables the label; an empty fresh load hides the
                // section header and resets the label.
                if (isLoadMore) {
                    tvLoadMoreFreshAsk.setClickable(false);
                    tvLoadMoreFreshAsk.setText("没有更多数据了");
                } else {
                    tvFreshQuestions.setVisibility(View.GONE);
                    tvLoadMoreFreshAsk.setClickable(true);
                    tvLoadMoreFreshAsk.setText("点击加载更多");
                }
            }

            mFreshAskAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showLoadingDialog(String msg) {
        // The dialog is created once as cancelable; later calls reuse it with the new message.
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
    public void showCategoryOrTeacherMaterioal(List<CategoryItem> data, String categoryId) {
        // INIT_ID marks the category tag list; any other id is treated as the textbook list for
        // the current category.
        switch (categoryId) {
            case INIT_ID:
                // An empty tag response leaves the current tags untouched. The tag whose id equals
                // mCategoryId is marked and its index becomes selectPos: with mCategoryId "7" and
                // id 7 at index 2, selectPos is 2.
                if (ListUtils.haveData(data)) {
                    mCategoryList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        CategoryItem item = data.get(i);
                        if (mCategoryId.equals(String.valueOf(item.getId()))) {
                            item.isSelected = true;
                            selectPos = i;
                        } else {
                            item.isSelected = false;
                        }
                        mCategoryList.add(item);
                    }
                    if (mCategoryId.equals("-1")) { //随便问吧，重置categorylist 选中项
                        mCategoryList.get(0).isSelected = true;
                    }
                    // Highlights the tag at selectPos in the flow layout.
                    mCategoryAdapter.setSelectedList(selectPos);
                }
                break;
            default://TeacherMaterial
                // mTeacherMaterial is replaced even by an empty list, and the filter row is then
                // hidden.
                teacherMaterioal.clear();
                mTeacherMaterial = data;
                if (ListUtils.haveData(data)) {
                    ll_filter.setVisibility(View.VISIBLE);
                    for (CategoryItem textbook : data) {
                        teacherMaterioal.add(textbook.getCat_name());
                    }
                    // Attaches the names with the current index (-1 after a tag tap), then shows
                    // the choose-textbook prompt as the spinner text.
                    spinner.attachDataSource(teacherMaterioal, mCurTeacherMaterialIndex);
                    spinner.setTextInternal("请选择教材");
                } else {
                    ll_filter.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void setSearchEnable(boolean enable) {
        mTvSearch.setEnabled(enable);
    }

    @Override
    public void finishRefresh() {
        refresh.finishRefresh();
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
        ToastUtils.show(mActivity.getApplicationContext(), msg);
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * With no logged-in user, starts LoginActivity for result with the given code and returns
     * true; otherwise returns false.
     */
    final boolean checkLogin(int code) {
        if (app.loginUser == null) {
            WeldemexApp.app.mEngine.runNormalPluginForResult(
                    "LoginActivity", mActivity, code, startIntent -> {
                    });
            return true;
        }
        return false;
    }

    /**
     * Binds a category's name and shows its indicator when isSelected is set.
     */
    private class CategoryAdapter extends CommonAdapter<CategoryItem> {
        public CategoryAdapter(Context context, int layoutId, List<CategoryItem> datas) {
            super(context, layoutId, datas);
        }


        @Override
        protected void convert(ViewHolder holder, CategoryItem categoryItem, int position) {
            holder.setText(R.id.tv_category, categoryItem.getCat_name());
            holder.setVisible(com.weldemex.kuozhi.R.id.indicator, categoryItem.isSelected);
        }
    }
}
