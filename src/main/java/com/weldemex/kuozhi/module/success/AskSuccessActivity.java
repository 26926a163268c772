/*
 * Shows a screen for one question and, under it, up to ten hot questions from the same category,
 * each opening its own detail screen when tapped. onCreate reads the intent extras, builds the
 * views, then builds a SearchQuestion and passes it to requestQuestionList. Its result goes to
 * showQuestionList, which filters the items into mQuestions and refreshes the adapter. mQuestions
 * is the adapter's own list, so it is changed in place and never replaced. Each request is held in
 * mCompositeSubscription and cancelled in onDestroy.
 */
package com.weldemex.kuozhi.module.success;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldemex.R;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.adapter.NormalQuestionAdapter;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AskSuccessActivity extends BaseActivity {

    /**
     * Intent extra keys read in getInitData; callers must use these exact strings.
     */
    public static final String CATEGORY_NAME = "AskSuccessActivity_category_name";
    public static final String CATEGORY_ID = "AskSuccessActivity_category_id";
    /**
     * Category id sent to the category screen by the load-more button, in place of the current
     * mCategoryId.
     */
    public static final String ALL_CATEGORY = "-1";
    @BindView(R.id.rv_qa)
    RecyclerView rvQa;
    @BindView(R.id.tv_load_more)
    TextView tvLoadMore;
    @BindView(com.weldemex.kuozhi.R.id.tv_center)
    TextView tvCenter;
    @BindView(com.weldemex.kuozhi.R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    private NormalQuestionAdapter mAdapter;
    private CompositeSubscription mCompositeSubscription;
    /**
     * The adapter holds this same list object, so showQuestionList clears and refills it in place;
     * assigning a new list here would leave the adapter drawing the old one.
     */
    List<Question.QuestionItem> mQuestions = new ArrayList<>();
    private Unbinder mBind;
    private String mAskId;
    private String mAskerId;
    private String mCategoryId;
    private String mCategoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_success);
        // Must run before initView, which touches the bound views.
        mBind = ButterKnife.bind(this);
        mCompositeSubscription = new CompositeSubscription();
        // Runs before initView and before the request is built, because both read mCategoryName or
        // mCategoryId from the extras.
        getInitData(getIntent());
        initView();
        SearchQuestion entity = new SearchQuestion();
        // First page only: offset 0 and limit 10, so at most ten items come back. Only these five
        // fields are set; the rest keep SearchQuestion's own defaults.
        entity.limit = "10";
        entity.offset = "0";
        entity.sort = "-created_time";
        entity.is_hot = "1";
        entity.ask_category_id = mCategoryId;
        requestQuestionList(entity);

    }

    private void initView() {
        tvCenter.setText("答疑专区");
        tvLeft.setVisibility(View.VISIBLE);
        // If the category-name extra is missing, mCategoryName is null and String.format renders
        // it as the text "null".
        tvCategory.setText(String.format(Locale.CHINA, getString(R.string.qa_zone_des_category), mCategoryName));
        rvQa.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NormalQuestionAdapter(mActivity, R.layout.item_normal_ask, mQuestions);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_thread_list));
        rvQa.addItemDecoration(divider);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mQuestions directly, which works because the adapter draws that
                // same list.
                CoreEngine.create(mActivity).runNormalPlugin("NormalAskDetailActivity", mActivity, intent -> {
                    intent.putExtra("normal_ask_detail_ask_id", mQuestions.get(position).getId());
                    intent.putExtra("normal_ask_detail_asker_id", mQuestions.get(position).getAsker_id());
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvQa.setAdapter(mAdapter);
    }

    /**
     * Any extra that is absent leaves its field null, and that null is later passed on unchanged.
     */
    private void getInitData(Intent intent) {
        mAskId = intent.getStringExtra("normal_ask_detail_ask_id");
        mAskerId = intent.getStringExtra("normal_ask_detail_asker_id");
        mCategoryName = intent.getStringExtra(CATEGORY_NAME);
        mCategoryId = intent.getStringExtra(CATEGORY_ID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBind.unbind();
        // Cancels a request still in flight, so onNext cannot call showQuestionList after the
        // views are unbound.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.tv_go_to_detail, com.weldemex.kuozhi.R.id.tv_left, R.id.tv_load_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_to_detail:
                CoreEngine.create(mActivity).runNormalPlugin("NormalAskDetailActivity", mActivity, intent -> {
                    intent.putExtra("normal_ask_detail_ask_id", mAskId);
                    intent.putExtra("normal_ask_detail_asker_id", mAskerId);
                });
                break;
            case com.weldemex.kuozhi.R.id.tv_left:
                finish();
                break;
            case R.id.tv_load_more:
                // Opens the category screen with ALL_CATEGORY, not the category shown here.
                CoreEngine.create(mActivity).runNormalPlugin("NormalAskCategoryActivity", mActivity,
                        intent -> intent.putExtra("normal_ask_category_category_id", ALL_CATEGORY));
            default:
                break;
        }

    }
    /**
     * Each SearchQuestion field is passed by position, so the order must match the parameter order
     * of getQuestionss. onError is empty, so a failed request leaves the list as it was.
     */
    public void requestQuestionList(SearchQuestion entity) {
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginsApi.class)
                .getQuestionss(entity.is_vip,
                        entity.is_fixed,
                        entity.is_hot,
                        entity.asker_id,
                        entity.asker_name,
                        entity.ask_content,
                        entity.ask_category_id,
                        entity.text_book_id,
                        entity.text_book_name,
                        entity.answer_id,
                        entity.answer_name,
                        entity.page_num,
                        entity.row_num,
                        entity.top_id,
                        entity.created_time_begain,
                        entity.created_time_end,
                        entity.offset,
                        entity.limit,
                        entity.sort,
                        entity.is_answered)
                .compose(RxUtils.switch2Main())
                .subscribe(new Subscriber<Question>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Question question) {
                        showQuestionList(question);

                    }
                });
        // Kept so that onDestroy can cancel it.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Replaces the list with the usable items from one response. An item is kept only if it is
     * non-null and has a non-empty ask content and created time. For example, 10 items with 2
     * blank contents leave 8 rows. tvLoadMore is shown only when at least one item is kept.
     */
    private void showQuestionList(Question question) {
        mQuestions.clear();
        if (ListUtils.haveData(question.getData())) {
            for (Question.QuestionItem item : question.getData()) {
                if (item != null && !TextUtils.isEmpty(item.getAsk_content()) && !TextUtils.isEmpty(item.getCreated_time())) {
                    mQuestions.add(item);
                }
            }
        }
        tvLoadMore.setVisibility(ListUtils.haveData(mQuestions) ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }
}
