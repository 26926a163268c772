/*
 * Shows a two-column grid of integral packages plus a field for a typed amount, and turns either
 * choice into an order that goes to the payment screen. initView sets up the views and shows a
 * loading layout. initData asks the presenter for the package settings, and getIntegralBuySuc
 * swaps in the content, then fills the grid and the hint. A package tap or the recharge button
 * calls postOrderInfo. postOrderInfoSuc then launches payment according to the stored payment
 * setting and closes this screen. mPosition and mIntegralBuyBean are the state these callbacks
 * share.
 */
package com.weldemex.kuozhi.clean.module.main.mine.integral;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.IntegralBuyBean;
import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.bean.setting.PaymentSetting;
import com.weldemex.kuozhi.clean.module.order.payments.PaymentsActivity;
import com.weldemex.kuozhi.clean.utils.DecimalDigitsInputFilter;
import com.weldemex.kuozhi.clean.utils.GridSpacingItemDecoration;
import com.weldemex.kuozhi.clean.utils.NumberCovertUtils;
import com.weldemex.kuozhi.clean.utils.biz.SettingHelper;
import com.weldemex.kuozhi.v3.ui.base.BaseMvpActivity;

import java.math.BigDecimal;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import utils.ConvertUtils;
import utils.ToastUtils;

public class IntegralBuyActivity extends BaseMvpActivity<IntevalBuyPresenter> implements IntevalBuyContract.View {


    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etRechargeIntegval)
    EditText etRechargeIntegral;
    @BindView(R.id.btnRecharge)
    AppCompatButton btnRecharge;

    private IntegralBuyAdapter mAdapter;

    /**
     * Index of the package last tapped, or -1 when none is chosen or the typed amount was used; it
     * is passed to the payment screen as is.
     */
    private int mPosition = -1;
    private StatusLayoutManager mStatusLayoutManager;
    /**
     * Null until the settings load; while it is null the recharge button sends nothing, since the
     * exchange rate comes from it.
     */
    private IntegralBuyBean     mIntegralBuyBean;

    @Override
    protected IntevalBuyPresenter createPresenter() {
        return new IntevalBuyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inteval_buy;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarLightMode(this,true);
        setTitleName("积分充值");
        etRechargeIntegral.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});

        mStatusLayoutManager = new StatusLayoutManager.Builder(findViewById(R.id.srcollView))
                .build();
        mStatusLayoutManager.showLoadingLayout();

        initRecyclerView();

        // Posted so the width is already measured; the height keeps a 375:150 ratio. For example,
        // a width of 750 gives 750*150/375 = 300 px. The multiply comes first because 150/375
        // alone is 0 in integer division.
        ivBanner.post(() -> {
            ViewGroup.LayoutParams layoutParams = ivBanner.getLayoutParams();
            layoutParams.height = ivBanner.getMeasuredWidth()*150/375;
            ivBanner.setLayoutParams(layoutParams);
        });
    }

    private void initRecyclerView() {
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,ConvertUtils.dp2px(15),false));
        mAdapter = new IntegralBuyAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cell is highlighted at once, before the order request returns; the adapter
                // position itself is sent as the package id, with type "fixed".
                mPosition = position;
                mAdapter.selectItem(position);
                mPresenter.postOrderInfo("fixed",position+"");
            }
        });
    }

    @Override
    protected void initData() {

        mPresenter.getIntegralBuy();

    }

    @OnClick(R.id.btnRecharge)
    public void onBtnRechargeClicked() {
        String input = etRechargeIntegral.getText().toString();

        // An empty amount or one of zero or less is rejected before any request is made. The amount
        // is read as a decimal, so one past the int range or with a decimal digit is read too.
        if (TextUtils.isEmpty(input) || (new BigDecimal(input).signum()<=0)){
            showToast("充值的积分必须大于0");
            return;
        }
        if(mIntegralBuyBean!=null){
            // The helper gets the typed amount, the loaded exchange rate and a scale of 2; its
            // result is sent as the id, with type "ManualInput".
            String divideResult = NumberCovertUtils.getDivideResult(input, mIntegralBuyBean.exchangeRate,2);
            // No package is bought: a package picked before whose order failed is not passed on.
            mPosition = -1;
            mPresenter.postOrderInfo("ManualInput",divideResult);
        }

    }


    @OnClick(R.id.ivBanner)
    public void onIvBannerClicked() {
    }

    @Override
    public void getIntegralBuySuc(IntegralBuyBean integralBuyBean) {
        mStatusLayoutManager.showSuccessLayout();
        // A null bean still removes the loading layout, but leaves the grid empty and the hint
        // unchanged.
        if(integralBuyBean==null)
            return;
        mIntegralBuyBean = integralBuyBean;
        etRechargeIntegral.setHint(String.format(getString(R.string.please_input_recharge_integral),integralBuyBean.exchangeRate,integralBuyBean.name));
        mAdapter.replaceData(integralBuyBean);
    }

    public static void toActivity(Context context){
        context.startActivity(new Intent(context,IntegralBuyActivity.class));
    }

    @Override
    public void postOrderInfoSuc(OrderInfo orderInfo,String integralType,String integralId) {
        // With no order the screen stays open; every other path below ends in finish().
        if(orderInfo== null) {
            showToast("订单信息为空");
            return;
        }
        PaymentSetting paymentSetting = SettingHelper.getSetting(PaymentSetting.class,this,
                "payment_setting");
        // If the stored setting's isNull() is true, payment launches with the package index only.
        // If the setting is filled, neither the alipay nor the wxpay flag is on, and
        // fullCoinPayable is not 1, only a toast is shown. Anything else, including no stored
        // setting, launches payment with the type and id as well.
        if(paymentSetting!=null&&paymentSetting.isNull()){
            PaymentsActivity.launch(this, orderInfo,mPosition);
        }else if(paymentSetting!=null&&!paymentSetting.isNull()&&(!paymentSetting.getAlipayEnabled()&&!paymentSetting.getWxpayEnabled())&&1!= orderInfo.fullCoinPayable){
            ToastUtils.show(this,"没有设置任何支付方式，请联系管理员");
        } else {
            PaymentsActivity.launch(IntegralBuyActivity.this, orderInfo,mPosition,integralType,integralId);
        }

        // Also runs after the toast branch, so that case closes this screen without opening
        // payment.
        finish();

    }
}
