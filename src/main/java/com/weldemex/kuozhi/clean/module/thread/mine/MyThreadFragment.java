/*
 * Shows one RecyclerView of threads under two filters, asked and answered, with the current filter
 * kept in mCurrentType. onCreateView inflates and binds the views and wires pull-to-refresh.
 * onActivityCreated then creates the adapter and presenter, loads the asked filter and subscribes
 * a single push receiver, chosen by whether the logged-in user is a teacher. Pull gestures, pushes
 * and one EventBus event type all reload the current filter, and the presenter replies through
 * onShowMyThreads or onShowThreadsByMyPost, which fill the adapter.
 */
package com.weldemex.kuozhi.clean.module.thread.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.component.PushClient;
import com.weldemex.kuozhi.clean.module.base.BaseFragment;
import com.weldemex.kuozhi.clean.module.thread.detail.ThreadDetailActivity;
import com.weldemex.kuozhi.clean.utils.ItemClickSupport;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.bal.thread.MyThreadEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyThreadFragment extends BaseFragment<MyThreadContract.Presenter> implements MyThreadContract.View {


    @BindView(R.id.rv_thread)
    RecyclerView rvThread;
    @BindView(R.id.ll_thread_type)
    View llThreadType;
    @BindView(R.id.tv_thread_post)
    TextView tvThreadPost;
    @BindView(R.id.tv_thread_answer)
    TextView tvThreadAnswer;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;

    private MyThreadAdapter mMyThreadAdapter;

    /**
     * ASK and ANSWER are the two values mCurrentType takes. switchFilterType uses them to pick
     * both the loader and the highlighted tab, and any other value changes neither.
     */
    static int ASK = 1;
    private static int ANSWER = 2;
    /**
     * Every reload path reads this to choose between loadMyThreads and loadThreadsByMyPost. It
     * starts at ASK to match the default that initData selects.
     */
    int mCurrentType = ASK;
    private PushClient.PushReceiver mThreadReceiver;
    private PushClient.PushReceiver mPostReceiver;
    int mOffset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_mine_thread, container, false);
        // Every @BindView field is null until this call, so the setup below must follow it.
        ButterKnife.bind(this, rootView);
        //初始化列表样式
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_thread_list));
        rvThread.addItemDecoration(divider);
        rvThread.setHasFixedSize(true);
        rvThread.setLayoutManager(new LinearLayoutManager(getActivity()));
        xrefreshview.setEmptyView(R.layout.view_mine_adapter_empty);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // The reload runs one second (1*1000 ms) after the gesture and hides the refresh
                // indicator first. mPresenter is assigned only in initData, so this path relies on
                // onActivityCreated having already run.
                xrefreshview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        if (mCurrentType == ASK) {
                            mPresenter.loadMyThreads(0, 1000);
                        } else {
                            mPresenter.loadThreadsByMyPost(0, 1000);
                        }
                    }
                }, 1*1000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more passes mOffset where refresh passes 0, with the same second argument
                // of 1000 and the same filter choice.
                xrefreshview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopLoadMore();
                        if (mCurrentType == ASK) {
                            mPresenter.loadMyThreads(mOffset, 1000);
                        } else {
                            mPresenter.loadThreadsByMyPost(mOffset, 1000);
                        }
                    }
                }, 1*1000);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData has to come first because it creates mPresenter, which the receivers subscribed
        // by initRegisterPush call as soon as a push arrives.
        initData();
        initRegisterPush();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receivers that onActivityCreated subscribed reload this view's list: they go with it.
        if (mThreadReceiver != null) {
            PushClient.getInstance().unsubscribe(mThreadReceiver);
        }
        if (mPostReceiver != null) {
            PushClient.getInstance().unsubscribe(mPostReceiver);
        }
    }

    @OnClick({R.id.tv_thread_post, R.id.tv_thread_answer})
    public void onThreadTypeClick(View view) {
        // switchFilterType works from its argument alone, so mCurrentType is updated afterwards.
        // That update only affects later refresh, push and event reloads.
        if (view.getId() == R.id.tv_thread_post || view.getId() == R.id.tv_thread_answer) {
            if (view.getId() == R.id.tv_thread_post) {
                switchFilterType(ASK);
                mCurrentType = ASK;
            } else if (view.getId() == R.id.tv_thread_answer) {
                switchFilterType(ANSWER);
                mCurrentType = ANSWER;
            }
        }
    }

    private void initData() {
        mMyThreadAdapter = new MyThreadAdapter(getActivity());
        rvThread.setAdapter(mMyThreadAdapter);
        mPresenter = new MyThreadPresenter(this);
        /**
         * 默认切换到我是问
         */
        switchFilterType(ASK);

        // A tap opens the row's detail screen with its course id, its id and the string "teacher",
        // whatever the user's role; a null item skips the launch. Afterwards, any notification
        // tracked by either receiver is cleared, unless its id is -1.
        ItemClickSupport.addTo(rvThread).setOnItemClickListener((recyclerView, position, v) -> {
            MyThreadEntity item = mMyThreadAdapter.getItem(position);
            if (item !=  null) {
                ThreadDetailActivity.launch(getActivity(), item.getCourseId(), item.getId(), "teacher");
            }
            if (mThreadReceiver != null && mThreadReceiver.getNotifyId() != -1) {
                PushClient.getInstance().clearNotification(mThreadReceiver.getNotifyId());
            }
            if (mPostReceiver != null && mPostReceiver.getNotifyId() != -1) {
                PushClient.getInstance().clearNotification(mPostReceiver.getNotifyId());
            }
        });
    }

    private void initRegisterPush() {
        //区分学生教师端，注册push
        if (WeldemexApp.app.loginUser != null && WeldemexApp.app.loginUser.isTeacher()) {
            mThreadReceiver = new PushClient.PushReceiver() {
                @Override
                public void onThreadReceive(int threadId, int lessonId, String lessonTitle) {
                    super.onThreadReceive(threadId, lessonId, lessonTitle);
                    if (mCurrentType == ASK) {
                        mPresenter.loadMyThreads(0, 1000);
                    } else {
                        mPresenter.loadThreadsByMyPost(0, 1000);
                    }
                }
            };
            mThreadReceiver.invoke(this);
            PushClient.getInstance().subscribe(mThreadReceiver);
        } else {
            mPostReceiver = new PushClient.PushReceiver() {
                @Override
                public void onPostReceive(int threadId, int postId, int courseId, String lessonTitle) {
                    super.onPostReceive(threadId, postId, courseId, lessonTitle);
                    if (mCurrentType == ASK) {
                        mPresenter.loadMyThreads(0, 1000);
                    } else {
                        mPresenter.loadThreadsByMyPost(0, 1000);
                    }
                }
            };
            mPostReceiver.invoke(this);
            PushClient.getInstance().subscribe(mPostReceiver);
        }
    }

    @Subscribe
    public void onRefreshList(MessageEvent event) {
        if (31 == event.getType()) {
            if (mCurrentType == ASK) {
                mPresenter.loadMyThreads(0, 1000);
            } else {
                mPresenter.loadThreadsByMyPost(0, 1000);
            }
        }
    }

    /**
     * 切换问/答
     *
     * @param type 问/答
     */
    private void switchFilterType(int type) {

        // Returns early when there is no activity or it is finishing, so neither the load nor the
        // getResources calls below run.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The selected tab is coloured primary_color and the other primary_font_color.
        if (type == ASK) {
            loadAskedQuestionData();
            tvThreadPost.setTextColor(getResources().getColor(R.color.primary_color));
            tvThreadAnswer.setTextColor(getResources().getColor(R.color.primary_font_color));
        } else if (type == ANSWER) {
            loadAnsweredQuestionData();
            tvThreadPost.setTextColor(getResources().getColor(R.color.primary_font_color));
            tvThreadAnswer.setTextColor(getResources().getColor(R.color.primary_color));
        }
    }

    /**
     * Both filter loaders pass mOffset, unlike pull-to-refresh, which always starts from 0.
     */
    private void loadAskedQuestionData() {
        mPresenter.loadMyThreads(mOffset, 1000);
    }

    private void loadAnsweredQuestionData() {
        mPresenter.loadThreadsByMyPost(mOffset, 1000);
    }

    @Override
    public void onShowMyThreads(List<MyThreadEntity> data) {
        // The adapter receives the tag "thread" with this list, while onShowThreadsByMyPost passes
        // "post" with the same entity type.
        mMyThreadAdapter.setData(data, "thread");
    }

    @Override
    public void onShowThreadsByMyPost(List<MyThreadEntity> data) {
        mMyThreadAdapter.setData(data, "post");
    }

    /**
     * Row holder that binds its four TextViews from the row view when it is constructed.
     */
    public static class ViewHolderThread extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_unread)
        TextView tvUnread;

        public ViewHolderThread(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
