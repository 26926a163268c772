/*
 * Builds the "me" page: a header with the logged-in user's name, avatar and VIP panel, above a tab
 * bar that swaps three child fragments in R.id.content. A tab switch hides the current child and
 * shows or adds the next, each tagged with its class's simple name so later lookups find it again.
 * The header is refilled from app.loginUser in initView, in onResume and on login or logout
 * messages. Its VIP label comes from network requests kept in one composite subscription that is
 * cleared with the view. While the page is resumed and shown, it follows the app bar offset and
 * restyles the host DefaultPageActivity's action bar when the header is fully collapsed.
 */
package com.weldemex.kuozhi.clean.module.main.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.vip.main.VIPMainActivity;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.weldemex.kuozhi.clean.utils.biz.TrackCustomEvent;
import com.weldemex.kuozhi.clean.utils.biz.VIPUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;
import com.weldemex.kuozhi.v3.model.bal.VipLevel;
import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.view.circleImageView.CircleImageView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.GlideApp;

public class MeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {


    private CircleImageView ivAvatar;
    private ImageView ivVipIcon;
    private View rlayoutUserInfo;
    private ImageButton mPointRule;
    private TextView tvName;
    private TextView tvVipName;
    private TextView tvUserPoint;
    private TabLayout tbTitles;
    private AppBarLayout mAppBarLayout;
    /* 当前index */
    private int mCurIndex;
    /**
     * The child now on screen; the next tab switch hides exactly this one, so it must always be
     * kept in step with mCurIndex.
     */
    private Fragment mCurFragment;
    /**
     * The activity's manager rather than a child manager, so every tag lookup here, including
     * those for restored children, searches the activity's fragments.
     */
    private FragmentManager mSupportFragmentManager;
    private View vVipPanel;
    /** The VIP requests still in flight, cancelled when the view goes. */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.fragment_me);
        mSupportFragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
        // Reuse a fragment already registered under the tag (the manager restores it when the
        // activity is recreated) so that a second MineFragment is not added.
        Fragment fragment = mSupportFragmentManager.findFragmentByTag(MineFragment.class.getSimpleName());
        if (null == fragment) {
            fragment = MineFragment.getInstance();
            fragmentTransaction.add(R.id.content, fragment, MineFragment.class.getSimpleName());
        } else {
            // The tabs start at 0 again, so the restored children are shown as that tab shows them.
            fragmentTransaction.show(fragment);
            for (Class<?> other : new Class<?>[]{NormalAskFragment.class, MyIntegralFragment.class}) {
                Fragment restored = mSupportFragmentManager.findFragmentByTag(other.getSimpleName());
                if (restored != null) {
                    fragmentTransaction.hide(restored);
                }
            }
        }
        fragmentTransaction.commit();
        // Whether it was added or reused, the MineFragment is current, matching mCurIndex starting
        // at 0.
        mCurFragment = fragment;
    }

    /**
     * Returning from login or from the VIP screen lands here, so the header is rebuilt each time.
     * The offset listener is attached only between onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
        mAppBarLayout.addOnOffsetChangedListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompositeSubscription.clear();
    }

    /**
     * Hiding through a fragment transaction does not pause a fragment, so the offset listener also
     * follows visibility: it is detached while hidden and attached again when shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAppBarLayout == null) {
            // hidden before its view is made, as the launcher hides a page it restored shown
            return;
        }
        if (hidden) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        } else {
            mAppBarLayout.addOnOffsetChangedListener(this);
        }
    }

    /**
     * Finds the header views, then fills them. initUserInfo needs these views, which is why it
     * runs here after the lookups and not before.
     */
    @Override
    protected void initView(View view) {
        rlayoutUserInfo = view.findViewById(R.id.rlayout_user_info);
        tvName = view.findViewById(R.id.tv_name);
        tvVipName = view.findViewById(R.id.tv_vip_name);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvUserPoint = view.findViewById(R.id.tv_reward_point);
        tbTitles = view.findViewById(R.id.tl_titles);
        mAppBarLayout = view.findViewById(R.id.app_bar);
        mPointRule = view.findViewById(R.id.ib_point_rule);
        vVipPanel = view.findViewById(R.id.rl_vip_panel);
        ivVipIcon = view.findViewById(R.id.iv_vip_icon);
        mPointRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule page is the app host followed by a fixed path, handed to the
                // WebViewActivity plugin through the web_url extra.
                final String url = String.format("%s%s", WeldemexApp.app.host, "/h5/reward_point/rule");
                mActivity.app.mEngine.runNormalPlugin("WebViewActivity", mContext, new PluginRunCallback() {
                    @Override
                    public void setIntentDate(Intent startIntent) {
                        startIntent.putExtra("web_url", url);
                    }
                });
            }
        });
        // onResume calls initUserInfo again, so on the first show the header is filled, and the
        // VIP request sent, twice.
        initUserInfo();
        initViewPager();
        bindClickListener();

    }

    /**
     * Fills the header from app.loginUser. Each logged-in call starts one VIP request, added to
     * mCompositeSubscription, whose result is delivered on the main thread.
     */
    private void initUserInfo() {
        if (app.loginUser != null) {
            tvName.setText(app.loginUser.nickname);
            GlideApp.with(this).load(app.loginUser.getAvatar()).apply(Constants.IMAGE_AVATAR_OPTION).into(ivAvatar);
            vVipPanel.setVisibility(View.VISIBLE);
            if (WeldemexApp.app.loginUser.isVIP()) {
                // A VIP user: fetch that user's own level by vip id, with the token header.
                mCompositeSubscription.add(HttpUtils.getInstance()
                        .addTokenHeader(app.token)
                        .createApi(PluginsApi.class)
                        .getVipLevel(app.loginUser.vip.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<VipLevel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(VipLevel vipLevel) {
                                // The deadline is read as seconds since the epoch and compared
                                // with the current time in seconds. Example: deadline "100" with
                                // the clock at 200 s shows the expired text with the stored vip
                                // name; otherwise the server's level name is shown.
                                if (Float.parseFloat(app.loginUser.vip.deadline) < System.currentTimeMillis() / 1000) {
                                    tvVipName.setText(getString(R.string.vip_expired, app.loginUser.vip.name));
                                } else {
                                    tvVipName.setText(vipLevel.getName());
                                }
                                GlideApp.with(mActivity).load(vipLevel.getIcon()).apply(Constants.IMAGE_VIP_OPTION).into(ivVipIcon);

                            }
                        }));

            } else {
                // Not a VIP: fetch every level, without a token, only to decide whether the panel
                // is worth showing.
                mCompositeSubscription.add(HttpUtils.getInstance()
                        .createApi(PluginsApi.class)
                        .getVIPLevels()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SubscriberProcessor<List<VipLevel>>() {
                            @Override
                            public void onNext(List<VipLevel> vipLevels) {
                                // At least one level means VIP can be offered, so the not-VIP icon
                                // and text appear; a null or empty list hides the panel.
                                if (vipLevels != null && vipLevels.size() > 0) {
                                    ivVipIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_not_vip));
                                    tvVipName.setText(getString(R.string.not_vip_yet));
                                } else {
                                    vVipPanel.setVisibility(View.GONE);
                                }
                            }
                        }));

            }
            //VIP功能是否禁用，部分系统设置关闭，部分版本号避开审核
            VIPUtils.disabledVip(getActivity(), vVipPanel);
            // Set only while logged in: the tap logs an event and then opens the VIP screen.
            tvVipName.setOnClickListener(v -> {
                new TrackCustomEvent.Builder()
                        .setContext(mContext)
                        .setEvent("mine_vip_click")
                        .build()
                        .track();
                VIPMainActivity.launch(getActivity());
            });
        } else {
            // Logged out: no VIP panel, the name field becomes a login prompt, and the avatar is
            // reset to the default image.
            vVipPanel.setVisibility(View.GONE);
            tvName.setText(R.string.tap_to_login);
            ivAvatar.setImageDrawable(getResources().getDrawable(R.drawable.new_default_avatar));
        }
    }

    private void initViewPager() {
        if (app.loginUser != null) {
            CompatibleUtils.isThreadSupportVersion();
        }

        // Each case repeats one pattern: hide the current child, reuse the fragment found by tag
        // or create and add it under that tag, commit, then record it as current.
        tbTitles.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mCurIndex starts at 0, matching the MineFragment shown in onCreate, so tapping
                // the tab already shown does nothing.
                if (tab.getPosition() == mCurIndex) return;

                mCurIndex = tab.getPosition();
                FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
                // Example: going from tab 0 to tab 2 for the first time hides MineFragment and
                // adds a new MyIntegralFragment; a later return to tab 2 finds it by tag and only
                // shows it. A position other than 0 to 2 updates mCurIndex alone.
                switch (tab.getPosition()) {
                    case 0: {
                        Fragment fragment = mSupportFragmentManager.findFragmentByTag(MineFragment.class.getSimpleName());
                        fragmentTransaction.hide(mCurFragment);
                        if (null == fragment) {
                            fragment = MineFragment.getInstance();
                            fragmentTransaction.add(R.id.content, fragment, MineFragment.class.getSimpleName());
                            fragmentTransaction.commit();
                        } else {
                            fragmentTransaction.show(fragment).commit();
                        }
                        mCurFragment = fragment;
                    }
                    break;
                    case 1: {
                        Fragment fragment = mSupportFragmentManager.findFragmentByTag(NormalAskFragment.class.getSimpleName());
                        fragmentTransaction.hide(mCurFragment);
                        if (null == fragment) {
                            fragment = NormalAskFragment.getInstance();
                            fragmentTransaction.add(R.id.content, fragment, NormalAskFragment.class.getSimpleName());
                            fragmentTransaction.commit();
                        } else {
                            fragmentTransaction.show(fragment).commit();
                        }
                        mCurFragment = fragment;
                    }
                    break;
                    case 2: {
                        Fragment fragment = mSupportFragmentManager.findFragmentByTag(MyIntegralFragment.class.getSimpleName());
                        fragmentTransaction.hide(mCurFragment);
                        if (null == fragment) {
                            fragment = MyIntegralFragment.getInstance();
                            fragmentTransaction.add(R.id.content, fragment, MyIntegralFragment.class.getSimpleName());
                            fragmentTransaction.commit();
                        } else {
                            fragmentTransaction.show(fragment).commit();
                        }
                        mCurFragment = fragment;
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

    /**
     * The listeners depend on the login state at the moment of this call, so it must run again
     * after any login change, as invoke does.
     */
    private void bindClickListener() {
        rlayoutUserInfo.setOnClickListener(getUserViewClickListener(rlayoutUserInfo.getId()));
        ivAvatar.setOnClickListener(getUserViewClickListener(ivAvatar.getId()));
    }

    /**
     * Maps a page position to a tracking event: 0 is study, 1 cache, 2 collect, 3 question; 4 and
     * every other position report the order event.
     */
    private ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String eventId;
                switch (position) {
                    case 0:
                        eventId = "mine_study_click";
                        break;
                    case 1:
                        eventId = "mine_cache_click";
                        break;
                    case 2:
                        eventId = "mine_collect_click";
                        break;
                    case 3:
                        eventId = "mine_question_click";
                        break;
                    case 4:
                    default:
                        eventId = "mine_order_click";
                        break;
                }
                new TrackCustomEvent.Builder()
                        .setContext(mContext)
                        .setEvent(eventId)
                        .build()
                        .track();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        };
    }

    /**
     * The message types this fragment receives through invoke.
     */
    @Override
    public MessageType[] getMsgTypes() {
        return new MessageType[]{
                new MessageType("login_success"),
                new MessageType("third_party_login_success"),
                new MessageType("logout_success")
        };
    }

    /**
     * Login, third-party login and logout all run the same rebuild, because each step reads
     * app.loginUser at the time it runs.
     */
    @Override
    public void invoke(WidgetMessage message) {
        final MessageType type = message.type;
        if (type.type.equals("login_success") || type.type.equals("third_party_login_success")) {
            initUserInfo();
            initViewPager();
            bindClickListener();
        }
        if (type.type.equals("logout_success")) {
            initUserInfo();
            initViewPager();
            bindClickListener();
        }
    }

    /**
     * Logged in, only the avatar gets a listener, which opens the profile page on schoolHost. The
     * info row then gets null, which replaces the login listener bound while logged out. Logged
     * out, either view opens LoginActivity sliding up from the bottom.
     */
    private View.OnClickListener getUserViewClickListener(int id) {
        View.OnClickListener listener = null;
        if (app.loginUser != null) {
            if (id == ivAvatar.getId()) {
                listener = v -> {
                    new TrackCustomEvent.Builder()
                            .setContext(mContext)
                            .setEvent("mine_avatar_click")
                            .build()
                            .track();
                    mActivity.app.mEngine.runNormalPlugin("WebViewActivity", mContext,
                            startIntent -> startIntent.putExtra("web_url",
                                    String.format("%smobile/%s", mActivity.app.schoolHost, "main#/myinfo")));
                };
            }
        } else {
            listener = v -> {
                app.mEngine.runNormalPluginWithAnim("LoginActivity", mContext, null,
                        o -> mActivity.overridePendingTransition(R.anim.down_to_up, R.anim.none));
            };
        }
        return listener;
    }

    /**
     * Casts the host to DefaultPageActivity, so this page must sit in that activity. It acts only
     * while the activity's current tag is MineFragment.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (!((DefaultPageActivity) getActivity()).mCurrentTag.equals("MineFragment")) {
            //如果不是"我"界面 表头Tab不变化
            return;
        }
        // The collapsed style needs the offset to equal the limit exactly. Example: if dp2px
        // returns 296, an offset of -296 collapses the style and -295 restores the expanded one.
        int limit = AppUtil.dp2px(getContext(), 148);
        if (-verticalOffset == limit) {
            changeToolbarStyle(true);
        } else {
            changeToolbarStyle(false);
        }
    }

    /**
     * Collapsed: a white bar, the title set, and dark title and settings text. Expanded: a bar in
     * the primary colour, an empty title and white settings text.
     */
    private void changeToolbarStyle(boolean isCollapse) {
        DefaultPageActivity act = (DefaultPageActivity) getActivity();
        if (isCollapse) {
            act.mActionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            act.setTitle("我");
            act.tvSitting.setTextColor(getResources().getColor(R.color.primary_font_color));
            act.tvTitle.setTextColor(getResources().getColor(R.color.primary_font_color));
        } else {
            act.mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.primary_color)));
            act.setTitle("");
            act.tvSitting.setTextColor(Color.WHITE);
        }
    }
}
