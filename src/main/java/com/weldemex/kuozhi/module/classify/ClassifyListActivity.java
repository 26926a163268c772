/*
 * Shows a paged list of courses and classrooms for one category, fetched from the server in pages
 * of LIMIT items. onCreate reads the intent, fills the optional category spinner and builds the
 * views, then starts a refresh. Every refresh or load-more gesture goes through requestCourseData,
 * which writes into mDataBeans, the same list the adapter reads. Choosing a spinner entry changes
 * mCategoryId and triggers a new refresh. Request subscriptions are collected in
 * mCompositeSubscription and cancelled in onDestroy, and tapping a row opens the classroom plugin
 * or the course set screen depending on the item's type.
 */
package com.weldemex.kuozhi.module.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldemex.R;
import com.weldemex.kuozhi.clean.api.AppApi;
import com.weldemex.kuozhi.clean.bean.CategoryItem;
import com.weldemex.kuozhi.clean.bean.ChannelNew;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.weldemex.kuozhi.widget.question.spinner.NiceSpinner;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

import utils.AppUtils;
import utils.GlideApp;
import utils.ToastUtils;

/**
 * Course list activity
 */
public class ClassifyListActivity extends BaseActivity {

    /**
     * Page size sent with every request; the next page's offset is the number of rows already
     * held, so after two full pages the third load asks for offset 20.
     */
    public static final int LIMIT = 10;
    public static final String CATEGORY_ID = "category_id";
    /**
     * Plugin name handed to the engine when a row whose type is "classroom" is opened.
     */
    public static final String CLASSROOM_ACTIVITY = "ClassroomActivity";
    /**
     * Intent key for the category list that fills the spinner; when it yields no data the spinner
     * is hidden.
     */
    public static final String CATEGORY_IST = "category_ist";
    @BindView(com.weldemex.kuozhi.R.id.tv_center)
    TextView tvCenter;

    @BindView(R.id.spinner)
    NiceSpinner mNiceSpinner;
    @BindView(R.id.refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_course)
    RecyclerView mRecyclerView;

    @BindView(com.weldemex.kuozhi.R.id.tv_left)
    TextView tvLeftBtn;

    /**
     * Spinner positions match indexes in this list, so selecting position i uses
     * mCategoryList.get(i).
     */
    ArrayList<CategoryItem> mCategoryList;
    /**
     * The adapter is built on this very list, so it must be changed in place and followed by a
     * notify call, never replaced.
     */
    List<ChannelNew.ItemBean.DataBean> mDataBeans;

    /**
     * Created in getInitData, so it exists before the first request is added to it and before
     * onDestroy checks it.
     */
    CompositeSubscription mCompositeSubscription;

    private String mCategoryId;
    private String mCategoryName;
    private String mClassifyListId;
    private Adapter mAdapter;

    /**
     * Both filters start empty; getInitData overwrites only the one picked by the intent action,
     * and both are sent with every request.
     */
    public ClassifyListActivity() {
        mCategoryList = new ArrayList<>();
        mDataBeans = new ArrayList<>();
        mCategoryId = "";
        mClassifyListId = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boutique_classify);
        ButterKnife.bind(this);
        // getInitData runs first because initViews reads mCategoryName; autoRefresh comes last so
        // the refresh listener and adapter exist when the first request starts.
        getInitData();
        initViews();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing cancels a request still in flight so its callbacks do not reach the views
        // of a destroyed activity.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    private void getInitData() {
        mCompositeSubscription = new CompositeSubscription();
        Intent intent = getIntent();
        mCategoryList = intent.getParcelableArrayListExtra(CATEGORY_IST);
        // The action decides which filter the intent supplies: "Classify" gives a category id, any
        // other action gives a classify list id.
        if ("Classify".equals(intent.getAction())) {
            mCategoryId = intent.getStringExtra(CATEGORY_ID);
        } else {
            mClassifyListId = intent.getStringExtra("classify_list_id");
        }
        mCategoryName = intent.getStringExtra("aggregation_category_name");
        if (ListUtils.haveData(mCategoryList)) {
            ArrayList<String> list = new ArrayList<>();
            for (CategoryItem item : mCategoryList) {
                list.add(item.getCategoryName());
            }
            mNiceSpinner.attachDataSource(list);
            mNiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A new selection swaps only the category id and reloads from offset 0; the
                    // classify list id stays as it was.
                    mCategoryId = mCategoryList.get(position).getCategoryId();
                    mSmartRefreshLayout.autoRefresh();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //Set default category id
            for (int i = 0; i < mCategoryList.size(); i++) {
                // Preselects the entry whose id matches the incoming category id, e.g. ids [a, b,
                // c] with incoming b select index 1; with no match no index is set here.
                if (mCategoryList.get(i).getCategoryId().equals(mCategoryId)) {
                    mNiceSpinner.setSelectedIndex(i);
                    break;
                }
            }
        } else {
            mNiceSpinner.setVisibility(View.GONE);
        }
    }

    private void requestCourseData(boolean isRefresh) {
        // A refresh starts at 0, while load-more continues after what is held, e.g. 20 rows loaded
        // gives offset 20.
        final int offset = isRefresh ? 0 : mDataBeans.size();
        Subscription subscription = HttpUtils.getInstance()
                .createApi(AppApi.class)
                .getCategorys(mCategoryId, LIMIT, offset, mClassifyListId)
                .compose(RxUtils.switch2Main())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // A refresh empties the list only when the request is subscribed, so new
                        // results replace old ones instead of appending. The adapter is told at
                        // once, so no row of the old list stays to be tapped.
                        if (isRefresh) {
                            mDataBeans.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .subscribe(new Subscriber<List<ChannelNew.ItemBean.DataBean>>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both stop the indicator that started this request
                        // and redraw. A refresh that fails leaves an empty list, and says so.
                        finish(isRefresh);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finish(isRefresh);
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.show(mActivity, R.string.network_does_not_work);
                    }

                    @Override
                    public void onNext(List<ChannelNew.ItemBean.DataBean> dataBeans) {
                        // New rows are added here but drawn only when onCompleted notifies the
                        // adapter; an empty page is reported as no more courses.
                        finish(isRefresh);
                        if (ListUtils.haveData(dataBeans)) {
                            mDataBeans.addAll(dataBeans);
                        } else {
                            ToastUtils.show(mActivity, R.string.toast_nomore_course);
                        }
                    }
                });
        // Kept so onDestroy can cancel it.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Ends whichever indicator matches the request type; it is called from each callback of a
     * request.
     */
    private void finish(boolean isRefresh) {
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    private void initViews() {
        mNiceSpinner.setPadding(AppUtils.dp2px(this, 10), 0, 0, 0);
        // Falls back to the generic list title when the intent gave no category name.
        if (TextUtils.isEmpty(mCategoryName)) {
            tvCenter.setText(R.string.title_classify_list);
        } else {
            tvCenter.setText(mCategoryName);
        }
        tvLeftBtn.setVisibility(View.VISIBLE);
        // Pull-down maps to a refresh and pull-up to load-more, the two modes of
        // requestCourseData.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestCourseData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestCourseData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter(this, R.layout.item_cource, mDataBeans);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Looks up the tapped bean by position and sets on its row the same opening
                // listener that convert sets.
                ChannelNew.ItemBean.DataBean bean = mDataBeans.get(position);
                holder.itemView.setOnClickListener(v -> {
                    if ("classroom".equals(bean.itemType)) {
                        WeldemexApp.app.mEngine.runNormalPlugin(CLASSROOM_ACTIVITY, mActivity,
                                startIntent -> startIntent.putExtra("Classroom_id", Integer.parseInt(bean.getClassroomId())));
                    } else {
                        CourseSetActivity.launch(mActivity, Integer.parseInt(bean.getId()));
                    }
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Binds one row: cover image, title, discount badge, price, up to three tags and the student
     * count.
     */
    class Adapter extends CommonAdapter<ChannelNew.ItemBean.DataBean> {

        public Adapter(Context context, int layoutId, List<ChannelNew.ItemBean.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ChannelNew.ItemBean.DataBean bean, int position) {
            // Classroom items open through the plugin engine with the classroom id as an int
            // extra; every other item opens its course set by id. Both ids go through
            // Integer.parseInt.
            holder.itemView.setOnClickListener(v -> {
                if ("classroom".equals(bean.itemType)) {
                    WeldemexApp.app.mEngine.runNormalPlugin(CLASSROOM_ACTIVITY, mActivity,
                            startIntent -> startIntent.putExtra("Classroom_id", Integer.parseInt(bean.getClassroomId())));
                } else {
                    CourseSetActivity.launch(mActivity, Integer.parseInt(bean.getId()));
                }
            });
            ImageView ivCourse = holder.getView(R.id.iv_course);
            GlideApp.with(mActivity)
                    .load(bean.getCover().getLarge())
                    .apply(Constants.IMAGE_COURSE_OPTION)
                    .into(ivCourse);
            holder.setText(R.id.tv_course_name, bean.getTitle());
            try {
                // The badge hides when the value parses to exactly 10 or does not parse at all;
                // 8.5, for instance, shows it.
                float discount = Float.parseFloat(bean.getDiscount());
                if (discount == 10) {
                    holder.getView(R.id.tv_discount).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                holder.getView(R.id.tv_discount).setVisibility(View.GONE);
            }
            TextView tvPrice = holder.getView(R.id.tv_price);
            try {
                // A positive price is formatted in the price colour, zero or below shows the free
                // text, and a value that does not parse shows the undefined text.
                float price = Float.parseFloat(bean.getMinCoursePrice());
                if (price > 0) {
                    tvPrice.setText(String.format(Locale.CHINA, mActivity.getString(R.string.home_page_course_price),
                            bean.getMinCoursePrice()));
                    tvPrice.setTextColor(mActivity.getResources().getColor(R.color.course_item_price_text_color));
                } else {
                    tvPrice.setText(R.string.free);
                    tvPrice.setTextColor(mActivity.getResources().getColor(com.weldemex.kuozhi.R.color.course_item_free));
                }
            } catch (NumberFormatException e) {
                tvPrice.setText(R.string.undefined);
                tvPrice.setTextColor(mActivity.getResources().getColor(R.color.course_item_price_text_color));
            }

            TextView tvTag1 = holder.getView(R.id.tv_tag1);
            TextView tvTag2 = holder.getView(R.id.tv_tag2);
            TextView tvTag3 = holder.getView(R.id.tv_tag3);

            // All three tags are hidden first because holders are reused, so a row would otherwise
            // keep tags from the item it showed before.
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);

            if (bean.getTag() != null) {
                // Only the first three tags have views, and later entries match no case; an empty
                // name hides its slot, e.g. tags [A, "", C] show A and C.
                for (int i = 0; i < bean.getTag().size(); i++) {
                    String tag = bean.getTag().get(i).getName();
                    boolean show = !TextUtils.isEmpty(tag);
                    switch (i) {
                        case 0:
                            tvTag1.setVisibility(show ? View.VISIBLE : View.GONE);
                            if (show) {
                                tvTag1.setText(tag);
                            }
                            break;
                        case 1:
                            tvTag2.setVisibility(show ? View.VISIBLE : View.GONE);
                            if (show) {
                                tvTag2.setText(tag);
                            }
                            break;
                        case 2:
                            tvTag3.setVisibility(show ? View.VISIBLE : View.GONE);
                            if (show) {
                                tvTag3.setText(tag);
                            }
                            break;
                    }
                }
            }
            // The student count is formatted into the course-number string resource.
            holder.setText(R.id.tv_volume, String.format(Locale.CHINA, mActivity.getString(R.string.home_page_course_number),
                    bean.getStudentNum()));
        }
    }

    /**
     * The left title button closes this screen.
     */
    @OnClick(com.weldemex.kuozhi.R.id.tv_left)
    public void onClick() {
        finish();
    }
}
