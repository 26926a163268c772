/*
 * Lists, in a two-column grid with pull-to-refresh, the categories the server returns for a chosen
 * category, with a spinner to switch that category. onCreate reads the full category list and the
 * current name from the intent, builds the views and starts a refresh. Each refresh runs
 * requestInitData, which resolves the current id, fetches that id's items and keeps only those
 * whose id is not in the full list. mCurCategoryName and mCurCategoryId are shared by the spinner,
 * the fetch and the screens opened next. Opening a grid item or the other-question screen needs a
 * logged-in user: without one, the login screen opens for a result and onActivityResult repeats
 * the action.
 */
package com.weldemex.kuozhi.module.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldemex.R;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.main.qa.bean.CategoryItem;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.GridSpacingItemDecoration;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.ui.LoginActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.weldemex.kuozhi.widget.question.spinner.NiceSpinner;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

import utils.AppUtils;
import utils.GlideApp;
import utils.ScreenUtils;

public class CategoryActivity extends BaseActivity {

    private TeacherMaterialAdapter mTeacherMaterialAdapter;
    /**
     * Rows of the grid; the adapter holds this same list, so it is only cleared and refilled,
     * never replaced.
     */
    ArrayList<CategoryItem> mCategoryList = new ArrayList<>();
    private Unbinder mUnbinder;
    @BindView(com.weldemex.kuozhi.R.id.tv_left)
    TextView tvLeft;
    @BindView(com.weldemex.kuozhi.R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.spinner)
    NiceSpinner spinner;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Request codes handed to checkLogin and matched in onActivityResult to know which action to
     * repeat after login.
     */
    public static final int REQUEST_CODE_OUTHER_QUESTION = 1;
    public static final int REQUEST_CODE_OUTHER_TEACHER_MATERAL = 2;
    /**
     * Extra keys read by the screens this activity opens.
     */
    public static final String TEXT_BOOK_NAME = "text_book_name";
    public static final String TEXT_CATEGORY = "text_category";
    public static final String TEXT_CATEGORY_ID = "text_category_id";
    @BindView(R.id.rl_material_none_hint)
    RelativeLayout mRlMaterialNoneHint;
    @BindView(R.id.tv_material_none_hint)
    TextView mtvMaterialNoneHint;

    CompositeSubscription mCompositeSubscription;
    /**
     * The full list passed in under key_category; the spinner, the id lookup and the fetch filter
     * all iterate it, so the launching intent is expected to carry it.
     */
    private ArrayList<CategoryItem> mAllCategoryList;
    String mCurCategoryName;
    /**
     * Sent to the server when the current name matches no category and no earlier match has set
     * it.
     */
    String mCurCategoryId = "0";
    /**
     * Row picked last in the grid, kept in fields so the login result can open it.
     */
    String mCurSelectedCatName;
    String mCurSelectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_zone);
        mUnbinder = ButterKnife.bind(this);
        // Order matters: the list must be read before initViews builds the spinner, and the
        // adapter made in initViews must exist before a refresh clears it in requestInitData.
        getInitData();
        initViews();
        // Triggers the refresh listener, which runs the first fetch.
        refresh.autoRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OUTHER_QUESTION:
                // LOGIN_SUCCESS is taken as a completed login. The tapped action is repeated using the
                // selection saved before checkLogin ran.
                if (resultCode == LoginActivity.LOGIN_SUCCESS) {
                    CoreEngine.create(mContext).runNormalPlugin("NoTeacherMaterioalActivity", mContext, intent -> {
                        intent.putParcelableArrayListExtra(TEXT_CATEGORY, mAllCategoryList);
                        intent.putExtra("key_category_name", mCurCategoryName);
                    });
                }
                break;
            case REQUEST_CODE_OUTHER_TEACHER_MATERAL:
                // Same extras as onItemClick, taken from the fields it saved.
                if (resultCode == LoginActivity.LOGIN_SUCCESS) {
                    CoreEngine.create(mContext).runNormalPlugin("TeacherMaterialQuestionActivity", mContext, intent -> {
                        intent.putExtra("text_book_id", mCurSelectedId);
                        intent.putExtra(TEXT_CATEGORY, mCurCategoryName);
                        intent.putExtra(TEXT_BOOK_NAME, mCurSelectedCatName);
                        intent.putExtra(TEXT_CATEGORY_ID, mCurCategoryId);
                    });
                }
                break;
        }
    }

    private void getInitData() {
        mCompositeSubscription = new CompositeSubscription();
        Intent intent = getIntent();
        mAllCategoryList = intent.getParcelableArrayListExtra("key_category");
        mCurCategoryName = intent.getStringExtra("key_category_name");
    }

    private void requestInitData() {
        // Looks up the id of the current name; the first match wins, and with none mCurCategoryId
        // keeps its previous value.
        for (CategoryItem item : mAllCategoryList) {
            if (item.getCat_name().equals(mCurCategoryName)) {
                mCurCategoryId = String.valueOf(item.getId());
                break;
            }
        }
        // The token header comes from the app object; results are switched to the main thread
        // before the steps below touch views.
        Subscription subscription = HttpUtils.getInstance().addTokenHeader(app.token)
                .createApi(PluginsApi.class).getNomalAskCategorys(mCurCategoryId)
                .compose(RxUtils.switch2Main())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Emptied on subscribe so a refresh never appends to the previous result;
                        // the grid is told at once, so no row of the old result stays to be tapped.
                        mCategoryList.clear();
                        mTeacherMaterialAdapter.notifyDataSetChanged();
                    }
                })
                .flatMap(list -> Observable.from(list))
                .filter(item -> {
                    for (CategoryItem categoryItem : mAllCategoryList) {
                        if (categoryItem.getId() == item.getId()) {
                            return false;
                        }
                    }
                    return true;
                })
                .subscribe(new SubscriberProcessor<CategoryItem>() {

                    @Override
                    public void onNext(CategoryItem categoryItem) {
                        super.onNext(categoryItem);
                        mCategoryList.add(categoryItem);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The hint shows whenever the filter left nothing, even if the server
                        // returned items.
                        if (ListUtils.haveData(mCategoryList)) {
                            mRlMaterialNoneHint.setVisibility(View.GONE);
                        } else {
                            mRlMaterialNoneHint.setVisibility(View.VISIBLE);
                        }
                        mTeacherMaterialAdapter.notifyDataSetChanged();
                        // Ends the refresh animation; the layout stays refreshing until this or
                        // onError calls it.
                        refresh.finishRefresh();
                    }

                    @Override
                    public void onError(ErrorResult.Error errorResult) {
                        super.onError(errorResult);
                        // Nothing was loaded: the grid is redrawn and the empty hint shows.
                        mRlMaterialNoneHint.setVisibility(View.VISIBLE);
                        mTeacherMaterialAdapter.notifyDataSetChanged();
                        refresh.finishRefresh();
                    }
                });
        // Kept so onDestroy can cancel it; each refresh adds one more.
        mCompositeSubscription.add(subscription);
    }

    private void setMaterialHintView() {
        // The quoted label fills the string's placeholder and is then coloured: the span runs from
        // the label's first index for its full length, quotes included.
        String hint = String.format(getString(R.string.none_material_hint), "\"我有其它问题\"");
        SpannableString content = new SpannableString(hint);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF600")),
                hint.indexOf("\"我有其它问题\""),
                hint.indexOf("\"我有其它问题\"") + "\"我有其它问题\"".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mtvMaterialNoneHint.setText(content);
    }

    private void initViews() {
        setMaterialHintView();
        initSpinnerView();
        // Every pull, and every autoRefresh call, runs requestInitData.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestInitData();
            }
        });
        tvLeft.setVisibility(View.VISIBLE);
        tvCenter.setText(getString(R.string.title_question_zone));

        // Two columns, matching the span count given to the spacing decoration and the two-per-row
        // width in the adapter.
        rvCategory.setLayoutManager(new GridLayoutManager(this, 2));
        mTeacherMaterialAdapter = new TeacherMaterialAdapter(this, R.layout.adapter_teacher_material, mCategoryList);
        rvCategory.addItemDecoration(new GridSpacingItemDecoration(2, AppUtils.dp2px(this, 20), false));
        mTeacherMaterialAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Saved before the login check so onActivityResult can open the same row after
                // login.
                mCurSelectedCatName = mCategoryList.get(position).getCat_name();
                mCurSelectedId = String.valueOf(mCategoryList.get(position).getId());
                // A true result means the login screen was opened; the row then opens from
                // onActivityResult instead.
                if (checkLogin(REQUEST_CODE_OUTHER_TEACHER_MATERAL)) return;
                CoreEngine.create(mContext).runNormalPlugin("TeacherMaterialQuestionActivity", mContext, intent -> {
                    intent.putExtra("text_book_id", mCurSelectedId);
                    intent.putExtra(TEXT_CATEGORY, mCurCategoryName);
                    intent.putExtra(TEXT_BOOK_NAME, mCurSelectedCatName);
                    intent.putExtra(TEXT_CATEGORY_ID, mCurCategoryId);
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCategory.setAdapter(mTeacherMaterialAdapter);
    }

    private void initSpinnerView() {
        List<String> allCategoryName = new ArrayList<>();
        // The categories that the spinner lists, in its order: its positions index this list.
        List<CategoryItem> namedCategories = new ArrayList<>();
        for (CategoryItem item : mAllCategoryList) {
            // Blank names are skipped.
            if (!TextUtils.isEmpty(item.getCat_name())) {
                allCategoryName.add(item.getCat_name());
                namedCategories.add(item);
            }
        }
        // An empty name list is never attached, which leaves the spinner without data.
        if (ListUtils.haveData(allCategoryName)) {
            spinner.attachDataSource(allCategoryName);
        }
        // The same index is valid in allCategoryName and namedCategories because both were filled
        // together; this sets the spinner position and the id of the current name.
        for (int i = 0; i < allCategoryName.size(); i++) {
            if (allCategoryName.get(i).equals(mCurCategoryName)) {
                spinner.setSelectedIndex(i);
                mCurCategoryId = String.valueOf(namedCategories.get(i).getId());
                break;
            }
        }
        spinner.setPadding(AppUtils.dp2px(mActivity, 10), 0, 0, 0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection updates name and id, then autoRefresh fetches that category's items.
                mCurCategoryName = namedCategories.get(position).getCat_name();
                mCurCategoryId = String.valueOf(namedCategories.get(position).getId());
                refresh.autoRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // Cancels a fetch still running so its callbacks do not reach view fields that unbind has
        // just set to null.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }

    }

    @OnClick({com.weldemex.kuozhi.R.id.tv_left, R.id.tv_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.weldemex.kuozhi.R.id.tv_left:
                finish();
                break;
            case R.id.tv_other:
                // Same login gate as the grid, with the other request code.
                if (checkLogin(REQUEST_CODE_OUTHER_QUESTION)) return;
                CoreEngine.create(mContext).runNormalPlugin("NoTeacherMaterioalActivity", mContext, intent -> {
                    intent.putParcelableArrayListExtra(TEXT_CATEGORY, mAllCategoryList);
                    intent.putExtra("key_category_name", mCurCategoryName);
                });
                break;
            default:
                break;
        }
    }

    final boolean checkLogin(int requestCode) {
        // With no logged-in user, the login screen opens for a result under the caller's code with
        // no extras, and true tells the caller to stop.
        if (app.loginUser == null) {
            WeldemexApp.app.mEngine.runNormalPluginForResult("LoginActivity", mActivity, requestCode, intent -> {
            });
            return true;
        }
        return false;
    }

    private class TeacherMaterialAdapter extends CommonAdapter<CategoryItem> {

        public TeacherMaterialAdapter(Context context, int layoutId, List<CategoryItem> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CategoryItem item, int position) {
            ImageView imageView = holder.getView(R.id.iv_teacher_material);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Two cells per row share the screen width minus 50dp; e.g. a 1080px screen where 50dp
            // is 150px gives 465px.
            int width = (ScreenUtils.getScreenW(mContext) - AppUtils.dp2px(mContext, 50)) / 2;
            // Height keeps a 280:210 ratio to width: 465 * 280 / 210 = 620px, with integer
            // division rounding down.
            int height = width * 280 / 210;
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
            // The icon loads with the shared course image options into the resized view.
            GlideApp.with(mActivity).load(item.getIcon()).apply(Constants.IMAGE_COURSE_OPTION).into(imageView);
            holder.setText(R.id.tv_name, item.getCat_name());
        }
    }

}
