/*
 * Builds a Q&A home screen: a banner carousel, two entry buttons and a two-column grid of question
 * categories, all loaded through pull-to-refresh. onViewCreated builds the views and then starts a
 * refresh whose listener runs requestData. That method sends a category request and a banner
 * request, and their results fill mAllCategoryItems and mNormalAskBannerItems, the same lists the
 * grid adapter and the banner read. Taps on cells, slides and buttons open other screens by plugin
 * name through CoreEngine, and some first require a logged-in user through checkLogin. Requests
 * join mCompositeSubscription, which onDestroyView clears before unbinding the views.
 */
package com.weldemex.kuozhi.clean.module.main.qa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.CourseApi;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.module.main.homepage.utils.GlideImageLoader;
import com.weldemex.kuozhi.clean.module.main.qa.bean.CategoryItem;
import com.weldemex.kuozhi.clean.module.main.qa.bean.NormalAskBannerItem;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.GridSpacingItemDecoration;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.AppUtils;
import utils.GlideApp;
import utils.ToastUtils;

public class QAFragment extends BaseFragment {
    public static final String TEXT_CATEGORY = "text_category";
    public static final String TEXT_CATEGORY_ID = "text_category_id";
    /**
     * Category id that the tv_all button sends to the category screen.
     */
    public static final String ALL_CATEGORY = "-1";
    public static final String KEY_CATEGORY = "key_category";
    public static final String KEY_CATEGORY_NAME = "key_category_name";

    private final static String TAG = "QAFragment";

    /**
     * Delay between banner slides, passed to setDelayTime.
     */
    public static final int SLIDER_DURATION = 5000;
    /**
     * Request codes for the login screen that checkLogin starts, one for each action that needs a
     * login.
     */
    public static final int REQUEST_CODE_COURSE = 1;
    public static final int REQUEST_CODE_OUTHER_TEACHER_MATERAL = 2;
    public static final String TEXT_BOOK_ID = "text_book_id";
    Unbinder unbinder;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_course_list)
    RecyclerView rvCourseList;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rootView)
    View rootView;
    private Adapter mAdapter;
    /**
     * Backing list of the grid adapter, shared by reference, so requestData only changes it and
     * notifies. It is an ArrayList because putParcelableArrayListExtra takes one.
     */
    private ArrayList<CategoryItem> mAllCategoryItems = new ArrayList<>();
    /**
     * Created in initBanner and shared with the banner; the banner subscriber in requestData fills
     * it, so that list must exist before any response arrives.
     */
    private List<NormalAskBannerItem> mNormalAskBannerItems;
    /** The requests still in flight, cancelled when the view goes. */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qa, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Runs after initView so that the refresh listener, the adapter and the banner list exist.
        // The refresh it starts calls requestData for the first load.
        refresh.autoRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, focus moves to rootView instead of the grid, and the grid's own nested
        // scrolling is switched off.
        rvCourseList.setFocusable(false);
        rootView.requestFocus();
        rvCourseList.setNestedScrollingEnabled(false);
    }

    /**
     * Sends both requests at once, and each updates only its own list. Only the category request
     * stops the refresh spinner, on its result or on its error.
     */
    private void requestData() {
        //请求分类
        PluginsApi pluginsApi = HttpUtils.getInstance().createApi(PluginsApi.class);
        // The category list is emptied when each request starts, and the grid is told at once, so
        // it shows no cell of the old list meanwhile. It is notified again on completion or error.
        mCompositeSubscription.add(pluginsApi.getNomalAskCategorys("0")
                .compose(RxUtils.switch2Main())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mAllCategoryItems.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .subscribe(new Subscriber<List<CategoryItem>>() {
                    @Override
                    public void onCompleted() {
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refresh.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<CategoryItem> categoryItems) {
                        // A result that haveData rejects adds nothing, so the grid stays empty
                        // after the clear made at subscribe.
                        refresh.finishRefresh();
                        if (ListUtils.haveData(categoryItems)) {
                            mAllCategoryItems.addAll(categoryItems);
                        }
                    }
                }));
        //banner
        mCompositeSubscription.add(pluginsApi.getNomalAskBanners().compose(RxUtils.switch2Main()).subscribe(new Subscriber<List<NormalAskBannerItem>>() {
            @Override
            public void onCompleted() {
                // The banner is hidden when no slides are held. A failed request leaves the banner
                // as it was, since onError does nothing.
                banner.setVisibility(ListUtils.haveData(mNormalAskBannerItems) ? View.VISIBLE : View.GONE);
                banner.update(mNormalAskBannerItems);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<NormalAskBannerItem> normalAskBannerItems) {
                // An empty result keeps the previous slides rather than clearing them.
                if (ListUtils.haveData(normalAskBannerItems)) {
                    mNormalAskBannerItems.clear();
                    mNormalAskBannerItems.addAll(normalAskBannerItems);
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks draw into the views unbound here. clear() leaves the composite usable for
        // the requests of a view made again.
        mCompositeSubscription.clear();
        unbinder.unbind();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        //onDraw之后，获取的才是真正的尺寸
        banner.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                // Height is 0.4 of the measured width: a banner 1080 px wide gets 432 px.
                layoutParams.height = (int) (banner.getMeasuredWidth() * 0.4f);
                banner.setLayoutParams(layoutParams);
            }
        });
        //onDraw之后，获取的才是真正的尺寸
        tvAnswer.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = tvAnswer.getLayoutParams();
                // A view 1080 px wide gets a height of 149 px, after the int cast drops the
                // fraction of 149.76.
                layoutParams.height = (int) (tvAnswer.getMeasuredWidth() * 0.13866666f);
                tvAnswer.setLayoutParams(layoutParams);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });
        // Two columns, with 10 dp of spacing converted to pixels for this device.
        rvCourseList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvCourseList.addItemDecoration(new GridSpacingItemDecoration(2, AppUtils.dp2px(mActivity, 10), false));
        mAdapter = new Adapter(mActivity, R.layout.item_category, mAllCategoryItems);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the shared list, which matches the grid because every
                // change to that list is followed by a notify.
                CategoryItem item = mAllCategoryItems.get(position);
                // A category whose getEmptyTextBook is "0" opens the teacher-material question
                // screen, which needs a login; any other value opens the category screen.
                if ("0".equals(item.getEmptyTextBook())) {
                    toTeacherMaterialQuestionActivity(item);
                } else {
                    toCategoryActivity(item);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCourseList.setAdapter(mAdapter);
        initBanner();

    }

    private void toCategoryActivity(final CategoryItem item) {
        // Sends the whole category list together with the name of the tapped category.
        CoreEngine.create(mContext).runNormalPlugin("CategoryActivity", mContext, startIntent -> {
            startIntent.putParcelableArrayListExtra(KEY_CATEGORY, mAllCategoryItems);
            startIntent.putExtra(KEY_CATEGORY_NAME, item.getCat_name());
        });
    }


    private void toTeacherMaterialQuestionActivity(final CategoryItem item) {
        // When nobody is logged in, the login screen opens instead and the tap goes no further.
        if (checkLogin(REQUEST_CODE_OUTHER_TEACHER_MATERAL)) {
            return;
        }
        CoreEngine.create(getContext())
                .runNormalPlugin("TeacherMaterialQuestionActivity", getContext(), startIntent -> {
                    startIntent.putExtra(TEXT_CATEGORY, item.getCat_name());
                    // The id is sent as a string.
                    startIntent.putExtra(TEXT_CATEGORY_ID, item.getId() + "");
                });
    }


    private void initBanner() {
        //init list for banner
        mNormalAskBannerItems = new ArrayList<>();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The outer try turns any failure in handling a tap, such as a position past the
                // list or a params value that is not a number, into a printed stack trace.
                try {
                    NormalAskBannerItem normalAskBannerItem = mNormalAskBannerItems.get(position);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("index", String.format("第%d张轮播图", position));
                    hashMap.put("type", normalAskBannerItem.getAction());
                    if ("webview".equals(normalAskBannerItem.getAction())) {
                        // A webview params value containing "/classroom/42" opens classroom 42 in
                        // the app through ClassroomActivity with Classroom_id 42. A value without
                        // that pattern opens in a browser.
                        Pattern pattern = Pattern.compile("/classroom/(\\d+)", Pattern.DOTALL);
                        Matcher matcher = pattern.matcher(normalAskBannerItem.getParams());
                        if (matcher.find()) {
                            if (matcher.groupCount() >= 1) {
                                try {
                                    // A digit run too long for an int throws here and is caught
                                    // just below.
                                    final int classRoomId = Integer.parseInt(matcher.group(1));
                                    CoreEngine.create(mContext).runNormalPlugin("ClassroomActivity", mContext,
                                            startIntent -> startIntent.putExtra("Classroom_id", classRoomId));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            //不包含直接用浏览器打开
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // completeWithHttp makes sure the URI has a scheme before the view
                            // intent is sent.
                            intent.setData(Uri.parse(completeWithHttp(normalAskBannerItem.getParams())));
                            mContext.startActivity(intent);
                        }
                    } else if ("course".equals(normalAskBannerItem.getAction())) {
                        // Without a logged-in user the login screen opens and the tap stops here.
                        if (checkLogin(REQUEST_CODE_COURSE)) {
                            return;
                        }
                        // For a course slide, params must be the numeric course id.
                        final int courseId = Integer.parseInt(normalAskBannerItem.getParams());
                        // Fetches the course project to get its course set id, which
                        // CourseSetActivity needs along with the course id. The request is
                        // tracked, so it is cancelled along with the view.
                        mCompositeSubscription.add(HttpUtils.getInstance()
                                .addTokenHeader(WeldemexApp.app.token)
                                .createApi(CourseApi.class)
                                .getCourseProject(courseId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<CourseProject>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Any failure of the lookup only shows a network toast;
                                        // nothing opens.
                                        ToastUtils.show(mContext, getString(R.string.network_does_not_work));
                                    }

                                    @Override
                                    public void onNext(CourseProject courseProject) {
                                        CourseSetActivity.launch(mContext, courseProject.courseSet.id ,courseId,"learn");
                                    }
                                }));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        banner.setImageLoader(new GlideImageLoader());
        banner.setDelayTime(SLIDER_DURATION);
        // Starts the banner with the still-empty list, which requestData fills later.
        banner.update(mNormalAskBannerItems);
    }

    @OnClick({R.id.tv_answer, R.id.tv_all})
    public void onClick(View view) {
        // Only tv_answer and tv_all are wired here: one opens the teacher list with no extras, the
        // other opens the category screen for ALL_CATEGORY.
        int id = view.getId();
        if (id == R.id.tv_answer) {
            CoreEngine.create(mActivity)
                    .runNormalPlugin("TeacherListActivity", mActivity, startIntent -> {
                    });

        } else if (id == R.id.tv_all) {
            CoreEngine.create(mActivity)
                    .runNormalPlugin("NormalAskCategoryActivity", mActivity,
                            startIntent -> startIntent.putExtra("normal_ask_category_category_id", ALL_CATEGORY));
        }
    }

    private String completeWithHttp(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        } else {
            return "http://" + url;
        }
    }

    /**
     * When app.loginUser is null, starts LoginActivity for a result with requestCode and returns
     * true, and callers stop on true. Returns false for a logged-in user.
     */
    private boolean checkLogin(final int requestCode) {
        if (null == app.loginUser) {
            WeldemexApp.app.mEngine.runNormalPluginForResult("LoginActivity", mActivity, requestCode, startIntent -> {
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Grid adapter over the shared category list; each cell shows the category icon.
     */
    class Adapter extends CommonAdapter<CategoryItem> {

        public Adapter(Context context, int layoutId, List<CategoryItem> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CategoryItem item, int position) {
            ImageView imageView = holder.getView(R.id.iv_course);
            // The params object is read here and changed inside the post. After layout its height
            // becomes 0.66 of the measured width, so a cell 500 px wide gets an image 330 px high.
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    layoutParams.height = (int) (0.66f * imageView.getMeasuredWidth());
                    imageView.setLayoutParams(layoutParams);
                }
            });
            GlideApp.with(mActivity)
                    .load(item.getIcon())
                    .apply(Constants.IMAGE_COURSE_OPTION)
                    .into(imageView);
        }
    }
}
