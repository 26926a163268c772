/*
 * Shows the user's point balance above a list of point records that is refreshed and paged, or a
 * single placeholder item when nobody is logged in. Refreshes, load-more pulls and sticky EventBus
 * messages all go through requestInitData. That calls requestMyPoints for the balance and then
 * requestIntegral for one page of records, using the list's current size as the offset. mItems is
 * the one list behind the adapter, so every change is made in place and followed by
 * notifyDataSetChanged. EventBus stays registered from onCreate to onDestroy, while requests are
 * cleared and views unbound when the view is destroyed.
 */
package com.weldemex.kuozhi.clean.module.main.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.Integral;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.PointsBean;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.module.main.mine.binder.IntegralBinder;
import com.weldemex.kuozhi.clean.module.main.mine.binder.NotLoginBinder;
import com.weldemex.kuozhi.clean.module.main.mine.integral.IntegralBuyActivity;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import utils.ToastUtils;

/**
 * Describe:我的积分
 */
public class MyIntegralFragment extends BaseFragment {
    @BindView(R.id.rv_intergral)
    RecyclerView rvIntergral;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_my_intergral)
    TextView tvMyIntergral;
    @BindView(R.id.btn_integral_buy)
    AppCompatButton btnIntegralBuy;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private MultiTypeAdapter mMultiTypeAdapter = new MultiTypeAdapter();
    /**
     * Handed to the adapter by reference in initView, so the edits here appear once the adapter is
     * notified.
     */
    private List<Object> mItems = new ArrayList<>();
    /**
     * Built on the first tap of the rule link and reused after that.
     */
    private DialogPlus mDialogPlus;
    /** The requests still in flight, cancelled when the view goes. */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * The page size, sent as a string with every record request.
     */
    public static final String LIMIT = "10";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means sticky events arrive before the view exists, a case the
        // handler checks for.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 返回一个fragment 实例
     */
    public static Fragment getInstance() {
        return new MyIntegralFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_intergral, container, false);
        // Binding here, before onViewCreated, lets initView use refresh and the recycler view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Logged in, it loads as a refresh from offset 0; logged out, it shows only the
        // placeholder.
        if (app.loginUser!=null) {
            requestInitData(true);
        }else {
            // mItems outlives the view, so a recreated view starts from an empty list.
            mItems.clear();
            mItems.add(new NotLoginBinder.NotLoginBean());
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by refresh and load-more: the flag chooses whether the list is reset and which
     * indicator is stopped.
     */
    private void requestInitData(boolean isRefresh) {

            // Logged out, the list holds only the placeholder: there is nothing to load, and the
            // server would refuse the missing token as an expired login.
            if (app.loginUser == null) {
                finish(isRefresh);
                return;
            }
            // Order matters: requestMyPoints removes the placeholder before requestIntegral reads
            // mItems.size() as the offset.
            requestMyPoints();
            requestIntegral(isRefresh);


    }

    /**
     * 获取我的积分
     */
    private void requestMyPoints() {
        for (Object itemContent : mItems) {
            if (itemContent instanceof NotLoginBinder.NotLoginBean) {
                // The break right after the removal ends the loop before the iterator moves on
                // over the changed list.
                mItems.remove(itemContent);
                break;
            }
        }
        mCompositeSubscription.add(HttpUtils.getInstance()
                .addTokenHeader(app.token)
                .createApi(PluginsApi.class)
                .myPoints()
                .compose(RxUtils.switch2Main())
                .subscribe(new Subscriber<List<PointsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(mContext, getString(R.string.network_does_not_work));
                    }

                    @Override
                    public void onNext(List<PointsBean> pointsBeans) {

                        if (ListUtils.haveData(pointsBeans)) {
                            PointsBean pointsBean = pointsBeans.get(0);
                            //设置积分样式
                            SpannableString spanString = new SpannableString("积分：" + pointsBean.getBalance());
                            //设置颜色
                            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF8D5A"));
                            // Index 3 skips the three-character label. Example: a balance of 250
                            // gives spans over [3, 6), so only the number is coloured and
                            // enlarged.
                            spanString.setSpan(span, 3, String.valueOf(pointsBean.getBalance()).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //设置字体大小
                            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
                            spanString.setSpan(sizeSpan, 3, String.valueOf(pointsBean.getBalance()).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvMyIntergral.setText(spanString);
                            btnIntegralBuy.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    /**
     * 获取积分出入记录
     */
    private void requestIntegral(boolean isRefresh) {
        // Clearing first makes the offset 0. Example: a load-more pull with 10 records loaded asks
        // for offset "10" and limit "10".
        if (isRefresh) {
            mItems.clear();
        }
        mCompositeSubscription.add(HttpUtils.getInstance()
                .addTokenHeader(app.token)
                .createApi(PluginsApi.class)
                .costPoint(String.valueOf(mItems.size()), LIMIT)
                .compose(RxUtils.switch2Main())
                .subscribe(new Subscriber<Integral>() {
                    @Override
                    public void onCompleted() {
                        // The adapter is notified once per request, after the page has been
                        // appended.
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure still stops the indicator and redraws, so a list cleared by a
                        // refresh is shown empty.
                        finish(isRefresh);
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(Integral integral) {
                        finish(isRefresh);
                        // Records are appended only when the page holds any; an empty page leaves
                        // the list, and so the next offset, unchanged.
                        if (integral != null && integral.getData() != null && integral.getData().size() > 0) {
                            mItems.addAll(integral.getData());

                        }

                    }
                }));

    }


    /**
     * Stops the indicator that matches the request: the refresh header or the load-more footer.
     */
    private void finish(boolean isRefresh) {
        if (isRefresh) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both pulls go through requestInitData, so while logged out a pull only stops its
        // indicator.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestInitData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestInitData(true);

            }
        });
        rvIntergral.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter picks a binder by item class, so mItems holds only these two types.
        mMultiTypeAdapter.register(NotLoginBinder.NotLoginBean.class, new NotLoginBinder());
        mMultiTypeAdapter.register(Integral.IntegralBean.class, new IntegralBinder(mActivity));
        mMultiTypeAdapter.setItems(mItems);
        rvIntergral.setAdapter(mMultiTypeAdapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks draw into the views unbound here. clear() leaves the composite usable for
        // the requests of a view made again.
        mCompositeSubscription.clear();
        unbinder.unbind();
    }


    @OnClick(R.id.tv_intergral_rule)
    public void OnClick(View view){
        if (view.getId() == R.id.tv_intergral_rule) {
          if (mDialogPlus==null) {
              mDialogPlus = DialogPlus.newDialog(mActivity)
                      .setContentHolder(new ViewHolder(R.layout.dialog_integral_rule))
                      .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                      .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                      .setGravity(Gravity.CENTER)
                      .setCancelable(false)
                      .setContentBackgroundResource(R.drawable.bg_integral)
                      .setOnClickListener(new OnClickListener() {
                          @Override
                          public void onClick(DialogPlus dialog, View view) {
                              // The other handled view dismisses the dialog and then opens the
                              // points purchase screen.
                              if (view.getId() == R.id.close) {
                                  dialog.dismiss();
                              } else if (view.getId() == R.id.textView9) {
                                  dialog.dismiss();
                                  IntegralBuyActivity.toActivity(mActivity);
                              }
                          }
                      }).create();
          }
            mDialogPlus.show();
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyMessage(MessageEvent event){
        // Type 3 reloads the balance and the records from offset 0. Type 6 resets the page to the
        // logged-out placeholder. Before the view is made (a sticky event comes in onCreate) or
        // once it is gone there is nothing to redraw: onViewCreated loads by the login state.
        if (getView() == null) {
            return;
        }
        if (event.getType() == 3) {
            requestInitData(true);
        }else if (event.getType() == 6) {
            tvMyIntergral.setText("积分:");
            // As before any balance came: there is nobody to buy for.
            btnIntegralBuy.setVisibility(View.GONE);
            mItems.clear();
            mItems.add(new NotLoginBinder.NotLoginBean());
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_integral_buy)
    public void onViewClicked() {
        startActivity(IntegralBuyActivity.class);
    }
}
