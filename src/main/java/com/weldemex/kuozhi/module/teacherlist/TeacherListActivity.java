/*
 * Shows a pull-to-refresh list of teachers fetched from the server. Each row has the teacher's
 * name, score and asker count, a rounded avatar, an ask button and a Weibo button. onCreate calls
 * autoRefresh, which fires onRefresh and then requestData. onNext refills mTeachers, the adapter's
 * own list, and onCompleted or onError calls notifyUpdate to stop the spinner and redraw. The ask
 * button needs a logged-in user: it stores the tapped teacher in mCurClickTeacher, opens login for
 * a result, and onActivityResult then resumes with that teacher.
 */
package com.weldemex.kuozhi.module.teacherlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.weldemex.R;
import com.weldemex.kuozhi.api.PluginApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.widget.ESAlertDialog;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.ui.LoginActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import utils.GlideApp;
import utils.ToastUtils;

public class TeacherListActivity extends BaseActivity {

    @BindView(com.weldemex.kuozhi.R.id.tv_left)
    TextView tvLeft;
    @BindView(com.weldemex.kuozhi.R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.rv_teacher_list)
    RecyclerView mRvTeacherList;

    private Adapter mAdapter;
    /**
     * The adapter's own data list; requestData clears and refills it in place so the adapter sees
     * the change.
     */
    private ArrayList<Teacher> mTeachers = new ArrayList<>();
    CompositeSubscription mCompositeSubscription;
    public static final String TEACHER_LIST = "teacher_list";
    public static final String INTEGRAL = "integral";
    public static final String TEACHER = "teacher";
    @BindView(R.id.refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Request code used both when launching login from checkLogin and when matching the result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_POST_QUESTION = 1;
    /**
     * Set on every ask tap before the login check, because the login round trip loses the row's
     * local teacher reference.
     */
    private Teacher mCurClickTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
        mCompositeSubscription = new CompositeSubscription();
        ButterKnife.bind(this);
        initViews();
        // Starts the first load: SmartRefreshLayout shows its header and calls onRefresh, which
        // runs requestData.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight, so its callbacks cannot touch the list after destroy.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    private void requestData() {
        Subscription subscription = HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginApi.class)
                .getTeachers()
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<List<Teacher>>() {
                    @Override
                    public void onNext(List<Teacher> teachers) {
                        // Each refresh replaces the whole list, so rows match the latest response
                        // and never pile up.
                        mTeachers.clear();
                        mTeachers.addAll(teachers);
                    }

                    @Override
                    public void onCompleted() {
                        // The redraw happens only here or in onError, after all data has arrived.
                        notifyUpdate();
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);
                        // The message and code are joined with no separator, for example "timeout"
                        // and 408 show as "timeout408". The list keeps its previous rows because
                        // onNext did not run.
                        ToastUtils.show(mActivity, error.message + error.code);
                        notifyUpdate();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void notifyUpdate() {
        // Ends the pull-to-refresh animation started by autoRefresh or by the user's pull.
        mSmartRefreshLayout.finishRefresh();
        mAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        tvLeft.setVisibility(View.VISIBLE);
        tvCenter.setText(R.string.title_vip);
        mRvTeacherList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter(this, R.layout.item_famous_teacher, mTeachers);
        // Row taps do nothing; only the ask and Weibo buttons inside each row respond.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRvTeacherList.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes only when the login screen returns LOGIN_SUCCESS. mCurClickTeacher is the
        // teacher tapped before login was required.
        if(requestCode == REQUEST_CODE_POST_QUESTION && resultCode == LoginActivity.LOGIN_SUCCESS) {
            launchVipRequestActivity(mCurClickTeacher);
        }
    }

    /**
     * An inner (non-static) class, so row listeners can call checkLogin and
     * launchVipRequestActivity and set mCurClickTeacher on the activity.
     */
    class Adapter extends CommonAdapter<Teacher> {

        private Context mContext;

        public Adapter(Context context, int layoutId, List<Teacher> datas) {
            super(context, layoutId, datas);
            mContext = context;
        }

        @Override
        protected void convert(ViewHolder holder, final Teacher teacher, int position) {
            holder.setText(R.id.tv_name, teacher.getNickname())
                    .setText(R.id.tv_weibo, teacher.getWeiboname())
                    .setText(R.id.tv_integral, String.valueOf(teacher.getScore()))
                    .setText(R.id.tv_nick, teacher.getTitle());
            holder.setVisible(R.id.tv_nick, !TextUtils.isEmpty(teacher.getTitle()));
            String countText = "已有" + teacher.getAskerNum() + "名同学向该老师提问";
            SpannableString countSpan = new SpannableString(countText);
            // The colour span covers only the number. The prefix is two characters, so for
            // askerNum 12 the span runs from index 2 to 2 + 2 = 4, colouring "12".
            countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8D5A")), 2, String.valueOf(teacher.getAskerNum()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.tv_count)).setText(countSpan);
            GlideApp.with(mContext)
                    .load(teacher.getLargeAvatar())
                    .apply(Constants.IMAGE_AVATAR_OPTION)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(90)))
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            holder.setOnClickListener(R.id.tv_question, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCurClickTeacher = teacher;
                    // checkLogin returns true when it has just opened login; the launch then waits
                    // for onActivityResult.
                    if (checkLogin(REQUEST_CODE_POST_QUESTION)) {
                        return;
                    }
                    launchVipRequestActivity(teacher);
                }
            });
            holder.setOnClickListener(R.id.tv_attention, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for confirmation before leaving the app. On confirm, the teacher's
                    // Weibo string is parsed as a URI and sent as ACTION_VIEW; startActivity
                    // throws ActivityNotFoundException if no app can handle it.
                    ESAlertDialog
                            .newInstance("提醒", "是否通过浏览器打开微博", getString(R.string.confirm), getString(R.string.cancel))
                            .setConfirmListener(new ESAlertDialog.DialogButtonClickListener() {
                                @Override
                                public void onClick(DialogFragment fragment) {
                                    fragment.dismiss();
                                    Uri uri = Uri.parse(teacher.getWeibo());
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                }
                            })
                            .setCancelListener(fragment -> fragment.dismiss())
                            .show(mActivity.getSupportFragmentManager(), "ESAlertDialog");
                }
            });
        }
    }

    @OnClick(com.weldemex.kuozhi.R.id.tv_left)
    public void onClick() {
        finish();
    }

    private void launchVipRequestActivity(Teacher teacher) {
        // Only the teacher id is passed to the request screen.
        CoreEngine.create(mActivity).runNormalPlugin("VipRequestActivity", mActivity, intent -> {
            intent.putExtra("teacher_id", teacher.getId());
        });
    }


    /**
     * 检测用户是否安装微博
     *
     * @return true 已安装
     */
    public static boolean isWeiboInstall(Context context) {
        // Compares each installed package name exactly with the Weibo package; a null list counts
        // as not installed.
        List<PackageInfo> install = context.getPackageManager()
                .getInstalledPackages(0);
        if (install != null) {
            for (int i = 0; i < install.size(); i++) {
                if (install.get(i).packageName.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 用昵称打开微博用户主页
     * @param nickname 昵称
     */
    public static void openUserInfoByNickName(Activity activity, String nickname) {
        if (activity == null)
            return;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // startActivity throws ActivityNotFoundException when no installed app handles the
        // sinaweibo scheme.
        intent.setData(Uri.parse("sinaweibo://userinfo?nick=" + nickname));
        activity.startActivity(intent);
    }

    /**
     * Returns true, after opening LoginActivity for a result with requestCode, when no user is
     * logged in; returns false when a user is logged in.
     */
    private boolean checkLogin(int requestCode) {
        if (app.loginUser == null) {
            WeldemexApp.app.mEngine.runNormalPluginForResult("LoginActivity", mActivity, requestCode, intent -> {
            });
            return true;
        }
        return false;
    }
}
