/*
 * Lists the logged-in user's questions on the first tab and their comments on the second, in one
 * RecyclerView whose MultiTypeAdapter picks a binder by item class. Tab switches, pull-to-refresh,
 * load-more, search clicks and login events build parameters from mSearchBean and call
 * requestQuestion or requestComment. Each of these cancels the earlier request of its kind, clears
 * mItems on a refresh and appends results on the main thread. Question paging continues from the
 * list size, comment paging from mCommentOffset. Without a login user the list holds only a
 * placeholder and the search controls are hidden.
 */
package com.weldemex.kuozhi.clean.module.main.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.AskCommentParam;
import com.weldemex.kuozhi.clean.bean.CommentBean;
import com.weldemex.kuozhi.clean.bean.Comments;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.bean.SearchQuestion;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.module.main.mine.binder.CommentBinder;
import com.weldemex.kuozhi.clean.module.main.mine.binder.NotLoginBinder;
import com.weldemex.kuozhi.clean.module.main.mine.binder.RequestBinder;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import utils.KeyboardUtils;
import utils.ToastUtils;

public class NormalAskFragment extends BaseFragment {
    public static final String ASK_ID = "normal_ask_detail_ask_id";
    public static final String ASKER_ID = "normal_ask_detail_asker_id";
    /**
     * Page size, sent as a string on every question and comment request.
     */
    public static final String LIMIT = "10";

    @BindView(R.id.tv_select_time)
    TextView tvSelectMyQaByTime;

    @BindView(R.id.tv_query)
    TextView tvSearch;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.rv_question_and_comment)
    RecyclerView rvQuestionAndComment;

    @BindView(R.id.tl_title)
    TabLayout tlTitles;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.ll_search)
    View llSearch;

    private MultiTypeAdapter mMultiTypeAdapter = new MultiTypeAdapter();

    /**
     * Shared by both tabs: it holds question items, comment beans or the single placeholder, and
     * every change is followed by notifyDataSetChanged.
     */
    private List<Object> mItems = new ArrayList<>();

    private TimePickerView mTimePickerView;
    /**
     * Start of the chosen day in seconds: the picker callback multiplies it by 1000 to format the
     * label and adds 86400 for the day's end.
     */
    private long mSelectTime = TimeUtils.getStartTimeOfDay(new Date().getTime());

    /**
     * Open tab, 0 for questions and 1 for comments; refresh and load-more branch on it.
     */
    private int mCurIndex;

    /**
     * Current date and text filter; clearSearch sets all three back to empty strings.
     */
    private SearchBean mSearchBean = new SearchBean();

    /**
     * Each kind of request keeps its own handle so a new one cancels only the previous request of
     * the same kind; both are also put in mCompositeSubscription so a tab switch or view teardown
     * cancels them together.
     */
    private Subscription mQuestionSubscription;

    private Subscription mCommentSubscription;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /** Comments fetched so far on the comments tab, the dropped ones too: the next page's offset. */
    private int mCommentOffset;
    Unbinder unbinder;

    public static Fragment getInstance() {
        return new NormalAskFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered here and unregistered in onDestroy, so events are received
        // for its whole lifetime; the handler skips those that come while it has no view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_question, container, false);
        // The returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The login state picks the first content: a logged-in user gets the questions tab loaded,
        // anyone else the placeholder.
        if (app.loginUser != null) {
            requestInitData();
            tvSelectMyQaByTime.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
        } else {
            tvSelectMyQaByTime.setVisibility(View.GONE);
            etSearch.setVisibility(View.GONE);
            tvSearch.setVisibility(View.GONE);
            // mItems outlives the view, so a recreated view starts from an empty list.
            mItems.clear();
            mItems.add(new NotLoginBinder.NotLoginBean());
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void requestInitData() {
        // The questions load under their own tab, whichever tab was open before the login. With
        // mCurIndex set first, the tab listener only resets the search and in-flight requests.
        mCurIndex = 0;
        tlTitles.getTabAt(0).select();
        SearchQuestion params = new SearchQuestion();
        params.top_id = "0";
        params.limit = LIMIT;
        params.asker_id = String.valueOf(WeldemexApp.app.loginUser.id);
        params.offset = "0";
        params.created_time_begain = mSearchBean.created_time_begain;
        params.created_time_end = mSearchBean.created_time_end;
        params.ask_content = mSearchBean.ask_content;
        params.sort = "-created_time";
        requestQuestion(params, true);

    }

    private void initViews() {
        // One listener serves both tabs; it reads mCurIndex at the moment of the gesture to choose
        // what to load.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Logged out, the list holds only the placeholder: there is nothing to load.
                if (app.loginUser == null) {
                    finish(false);
                    return;
                }
                switch (mCurIndex) {
                    case 0:
                        SearchQuestion params = new SearchQuestion();
                        params.top_id = "0";
                        params.limit = LIMIT;
                        params.asker_id = String.valueOf(WeldemexApp.app.loginUser.id);
                        // The offset is the count of items already listed. The placeholder is
                        // removed before each request, so with 10 questions shown the next page
                        // asks for offset 10.
                        params.offset = String.valueOf(mItems.size());
                        params.created_time_begain = mSearchBean.created_time_begain;
                        params.created_time_end = mSearchBean.created_time_end;
                        params.ask_content = mSearchBean.ask_content;
                        params.sort = "-created_time";
                        requestQuestion(params, false);
                        break;
                    case 1:
                        AskCommentParam commentParams = new AskCommentParam();
                        commentParams.com_id = String.valueOf(WeldemexApp.app.loginUser.id);
                        // The paging offset is the number of comments already fetched, shown or
                        // not: with 20 fetched, the next page asks for offset 20 and limit 10.
                        commentParams.offset = String.valueOf(mCommentOffset);
                        commentParams.limit = LIMIT;
                        commentParams.contain_ask = "1";
                        commentParams.created_time_begain = mSearchBean.created_time_begain;
                        commentParams.created_time_end = mSearchBean.created_time_end;
                        commentParams.com_content = mSearchBean.ask_content;
                        commentParams.sort = "-created_time";
                        requestComment(commentParams, false);
                        break;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Logged out, the list holds only the placeholder: there is nothing to reload.
                if (app.loginUser == null) {
                    finish(true);
                    return;
                }
                // A refresh drops any date or text filter before reloading the first page of the
                // open tab.
                clearSearch();
                switch (mCurIndex) {
                    case 0:
                        SearchQuestion params = new SearchQuestion();
                        params.top_id = "0";
                        params.limit = LIMIT;
                        params.asker_id = String.valueOf(WeldemexApp.app.loginUser.id);
                        params.offset = "0";
                        params.created_time_begain = mSearchBean.created_time_begain;
                        params.created_time_end = mSearchBean.created_time_end;
                        params.ask_content = mSearchBean.ask_content;
                        params.sort = "-created_time";
                        requestQuestion(params, true);
                        break;
                    case 1:
                        AskCommentParam commentParams = new AskCommentParam();
                        commentParams.com_id = String.valueOf(WeldemexApp.app.loginUser.id);
                        commentParams.offset = "0";
                        commentParams.limit = LIMIT;
                        commentParams.contain_ask = "1";
                        commentParams.created_time_begain = mSearchBean.created_time_begain;
                        commentParams.created_time_end = mSearchBean.created_time_end;
                        commentParams.com_content = mSearchBean.ask_content;
                        commentParams.sort = "-created_time";
                        requestComment(commentParams, true);
                        break;
                }
            }
        });
        // Each item class in mItems needs its own binder registered here before the list is drawn.
        mMultiTypeAdapter.register(NotLoginBinder.NotLoginBean.class, new NotLoginBinder());
        mMultiTypeAdapter.register(Question.QuestionItem.class, new RequestBinder(mActivity));
        mMultiTypeAdapter.register(CommentBean.class, new CommentBinder(mActivity));
        rvQuestionAndComment.setLayoutManager(new LinearLayoutManager(mActivity));
        // Rows are separated by the divider drawable instead of the default list divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_thread_list));
        rvQuestionAndComment.addItemDecoration(dividerItemDecoration);
        mMultiTypeAdapter.setItems(mItems);
        rvQuestionAndComment.setAdapter(mMultiTypeAdapter);
        tlTitles.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Any tab change cancels all requests in flight, so a late response for the other
                // tab cannot land in the list.
                if (!mCompositeSubscription.isUnsubscribed()) {
                    mCompositeSubscription.clear();
                }
                clearSearch();
                switch (tab.getPosition()) {
                    case 0:
                        // Selecting the current tab again returns here, after the cancel and
                        // filter reset, without a new request.
                        if (mCurIndex == 0) {
                            return;
                        }
                        if (app.loginUser != null) {
                            SearchQuestion params = new SearchQuestion();
                            params.top_id = "0";
                            params.limit = LIMIT;
                            params.asker_id = String.valueOf(WeldemexApp.app.loginUser.id);
                            params.offset = "0";
                            params.created_time_begain = mSearchBean.created_time_begain;
                            params.created_time_end = mSearchBean.created_time_end;
                            params.ask_content = mSearchBean.ask_content;
                            params.sort = "-created_time";
                            requestQuestion(params, true);
                        } else {
                            mItems.clear();
                            mItems.add(new NotLoginBinder.NotLoginBean());
                            mMultiTypeAdapter.notifyDataSetChanged();
                        }
                        // Tab 0 sets mCurIndex after its request, tab 1 before; neither request
                        // method reads mCurIndex, so both orders load the same data.
                        mCurIndex = 0;
                        break;
                    case 1:
                        if (mCurIndex == 1) {
                            return;
                        }
                        mCurIndex = 1;
                        if (app.loginUser != null) {
                            AskCommentParam commentParams = new AskCommentParam();
                            commentParams.com_id = String.valueOf(WeldemexApp.app.loginUser.id);
                            commentParams.offset = "0";
                            commentParams.limit = LIMIT;
                            commentParams.contain_ask = "1";
                            commentParams.created_time_begain = mSearchBean.created_time_begain;
                            commentParams.created_time_end = mSearchBean.created_time_end;
                            commentParams.com_content = mSearchBean.ask_content;
                            commentParams.sort = "-created_time";
                            requestComment(commentParams, true);
                        } else {
                            mItems.clear();
                            mItems.add(new NotLoginBinder.NotLoginBean());
                            mMultiTypeAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks draw into the views unbound here; clear() leaves the composite reusable.
        mCompositeSubscription.clear();
        unbinder.unbind();
    }

    private void requestQuestion(SearchQuestion params, final boolean isRefresh) {
        // Only a question request still running is cancelled; a comment request keeps going unless
        // the tab listener cleared it.
        if (mQuestionSubscription != null && !mQuestionSubscription.isUnsubscribed()) {
            mQuestionSubscription.unsubscribe();
        }

        // Removes the placeholder before real items arrive; breaking right after remove stops the
        // for-each before its iterator sees the change, so at most one placeholder goes.
        for (Object itemContent : mItems) {
            if (itemContent instanceof NotLoginBinder.NotLoginBean) {
                mItems.remove(itemContent);
                break;
            }
        }

        // Parameters the callers never set go out as SearchQuestion leaves them; only asker,
        // offset, limit, top id, filters and sort vary between calls.
        mQuestionSubscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginsApi.class)
                .getQuestionss(
                        params.is_vip,
                        params.is_fixed,
                        params.is_hot,
                        params.asker_id,
                        params.asker_name,
                        params.ask_content,
                        params.ask_category_id,
                        params.text_book_id,
                        params.text_book_name,
                        params.answer_id,
                        params.answer_name,
                        params.page_num,
                        params.row_num,
                        params.top_id,
                        params.created_time_begain,
                        params.created_time_end,
                        params.offset,
                        params.limit,
                        params.sort,
                        params.is_answered
                )
                .compose(RxUtils.<Question>switch2Main())
                .doOnSubscribe(() -> {
                    // The list is emptied when the request is subscribed, not when the response
                    // comes, so a refresh drops the old page at once, while load-more keeps it and
                    // appends.
                    if (isRefresh) {
                        mItems.clear();
                    }
                })
                .subscribe(new Subscriber<Question>() {
                    @Override
                    public void onCompleted() {
                        // Both completion and error re-enable the query button that a search click
                        // disabled and stop the spinner that started this call.
                        tvSearch.setEnabled(true);
                        finish(isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvSearch.setEnabled(true);
                        ToastUtils.show(mContext, getString(R.string.network_does_not_work));
                        finish(isRefresh);
                    }

                    @Override
                    public void onNext(Question question) {
                        List<Question.QuestionItem> questionItems = question.getData();
                        // An empty or null page adds nothing but still notifies, so a refresh that
                        // finds nothing leaves an empty list.
                        if (ListUtils.haveData(questionItems)) {
                            mItems.addAll(questionItems);
                        }
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }
                });
        mCompositeSubscription.add(mQuestionSubscription);
    }

    private void requestComment(AskCommentParam params, final boolean isRefresh) {
        if (mCommentSubscription != null && !mCommentSubscription.isUnsubscribed()) {
            mCommentSubscription.unsubscribe();
        }

        for (Object itemContent : mItems) {
            if (itemContent instanceof NotLoginBinder.NotLoginBean) {
                mItems.remove(itemContent);
                break;
            }
        }

        mCommentSubscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginsApi.class)
                .getAskComments(
                        params.id,
                        params.com_id,
                        params.com_content,
                        params.ask_id,
                        params.offset,
                        params.limit,
                        params.contain_ask,
                        params.sort,
                        params.created_time_begain,
                        params.created_time_end
                )
                .compose(RxUtils.<Comments>switch2Main())
                .filter(comments -> comments != null)
                .doOnSubscribe(() -> {
                    if (isRefresh) {
                        mItems.clear();
                    }
                })
                .subscribe(new Subscriber<Comments>() {
                    @Override
                    public void onCompleted() {
                        tvSearch.setEnabled(true);
                        finish(isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvSearch.setEnabled(true);
                        ToastUtils.show(mContext, getString(R.string.network_does_not_work));
                        finish(isRefresh);
                    }

                    @Override
                    public void onNext(Comments comments) {
                        List<CommentBean> commentItems = comments.getData();
                        // A refresh restarts the count at zero, load-more adds to it: if a refresh
                        // returns 10 comments and 3 lack their question, 7 are shown but the
                        // offset is 10.
                        mCommentOffset = (isRefresh ? 0 : mCommentOffset) + (commentItems == null ? 0 : commentItems.size());
                        if (ListUtils.haveData(commentItems)) {
                            for (CommentBean commentBean : commentItems) {
                                // Comments that come without their question are not listed.
                                if (commentBean.getAsk() != null) {
                                    mItems.add(commentBean);
                                }
                            }
                        }
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }
                });
        mCompositeSubscription.add(mCommentSubscription);
    }

    /**
     * Resets the filter and the date label to its prompt; mSelectTime and the picker's state are
     * left unchanged.
     */
    private void clearSearch() {
        tvSelectMyQaByTime.setText(R.string.select_date);
        etSearch.setText("");
        mSearchBean.ask_content = "";
        mSearchBean.created_time_end = "";
        mSearchBean.created_time_begain = "";
    }

    /**
     * Both clicks end in a first-page search of the open tab with the filter as it stands.
     */
    @OnClick({R.id.tv_select_time, R.id.tv_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_time:
                // The picker is built once and reused. show() returns at once, so the search below
                // uses the bounds set before this pick and the new day applies to the next search
                // or load.
                if (mTimePickerView == null) {
                    mTimePickerView = new TimePickerBuilder(mActivity, (date, v) -> {
                        mTimePickerView.dismiss();
                        mSelectTime = TimeUtils.getStartTimeOfDay(date.getTime());
                        tvSelectMyQaByTime.setText(TimeUtils.getTime(TimeUtils.SIMPLE_DATE_FORMAT, mSelectTime * 1000));
                        mSearchBean.created_time_begain = String.valueOf(mSelectTime);
                        // The end bound is exactly one day later in seconds: a start of 1,000,000
                        // gives an end of 1,086,400.
                        mSearchBean.created_time_end = String.valueOf(mSelectTime + 24 * 60 * 60L);
                    }).build();
                }
                mTimePickerView.show();
                break;
            case R.id.tv_query:
                // Stays disabled until the request started below completes or fails.
                tvSearch.setEnabled(false);
                break;
        }
        KeyboardUtils.hideSoftInput(mActivity);
        switch (mCurIndex) {
            case 0:
                // The text box, trimmed, is the text filter on both tabs; on the comments tab it
                // goes out as com_content.
                mSearchBean.ask_content = etSearch.getText().toString().trim();
                SearchQuestion params = new SearchQuestion();
                params.top_id = "0";
                params.limit = LIMIT;
                params.asker_id = String.valueOf(app.loginUser.id);
                params.offset = "0";
                params.created_time_begain = mSearchBean.created_time_begain;
                params.created_time_end = mSearchBean.created_time_end;
                params.ask_content = mSearchBean.ask_content;
                params.sort = "-created_time";
                requestQuestion(params, true);
                break;
            case 1:
                mSearchBean.ask_content = etSearch.getText().toString().trim();
                AskCommentParam commentParams = new AskCommentParam();
                commentParams.com_id = String.valueOf(WeldemexApp.app.loginUser.id);
                commentParams.offset = "0";
                commentParams.limit = LIMIT;
                commentParams.contain_ask = "1";
                commentParams.created_time_begain = mSearchBean.created_time_begain;
                commentParams.created_time_end = mSearchBean.created_time_end;
                commentParams.com_content = mSearchBean.ask_content;
                commentParams.sort = "-created_time";
                requestComment(commentParams, true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMessage(MessageEvent event) {
        // Before the view is made (a sticky event comes in onCreate) or once it is gone there is
        // nothing to redraw: onViewCreated loads by the login state.
        if (getView() == null) {
            return;
        }
        // Type 3 shows the search controls and loads the questions tab; type 6 hides them and
        // shows the placeholder; other types change nothing.
        if (event.getType() == 3) {
            requestInitData();
            llSearch.setVisibility(View.VISIBLE);
            tvSelectMyQaByTime.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
        } else if (event.getType() == 6) {
            llSearch.setVisibility(View.GONE);
            tvSelectMyQaByTime.setVisibility(View.GONE);
            etSearch.setVisibility(View.GONE);
            tvSearch.setVisibility(View.GONE);
            mItems.clear();
            mItems.add(new NotLoginBinder.NotLoginBean());
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Filter values sent with every request; all three start empty.
     */
    class SearchBean {
        public String created_time_begain = "";
        public String created_time_end = "";
        public String ask_content = "";
    }

    /**
     * Ends the spinner that matches the request: refresh when isRefresh is true, load-more
     * otherwise.
     */
    private void finish(boolean isRefresh) {
        if (isRefresh) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
    }
}
