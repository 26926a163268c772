/*
 * Shows an order's title, sn and price, then asks the server which payment methods the school
 * enables and shows only those buttons. Both launchers put the same extras, which onCreate reads
 * once into mSn, mPrice and mTargetType for pay to use. pay runs PaymentGateway.pay on the io
 * scheduler and handles its Boolean on the main thread. A paid order closes the screen, first
 * opening IntegralBuySuccessActivity when the target type is "integral". An unpaid one stays open
 * with a toast, so another method can be tried.
 */
package com.weldemex.kuozhi.clean.module.order.payments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.OrderApi;
import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.bean.setting.PaymentSetting;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.main.mine.integral.IntegralBuySuccessActivity;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.biz.SettingHelper;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import rx.Observable;
import stubs.billing.PaymentGateway;
import utils.ToastUtils;

/**
 * Pays an order with one of the methods that the school's payment setting enables. The provider
 * tells the server when it is paid; a paid points order opens IntegralBuySuccessActivity.
 */
public class PaymentsActivity extends BaseActivity {
    /**
     * Intent extra keys shared by both launchers and onCreate; a key changed in one place makes
     * onCreate read null.
     */
    private static final String SN = "sn";
    private static final String TITLE = "title";
    private static final String PRICE = "price";
    private static final String TARGET_TYPE = "target_type";

    private String mSn;
    private String mPrice;
    private String mTargetType;

    /**
     * Launches for an order that has no points details, passing null for integralType and
     * integralId.
     */
    public static void launch(Context context, OrderInfo orderInfo, int position) {
        launch(context, orderInfo, position, null, null);
    }

    /** position, integralType and integralId name what a points order buys; the order holds it. */
    public static void launch(Context context, OrderInfo orderInfo, int position, String integralType, String integralId) {
        context.startActivity(new Intent(context, PaymentsActivity.class)
                .putExtra(SN, orderInfo.sn).putExtra(TITLE, orderInfo.title)
                .putExtra(PRICE, orderInfo.totalPrice).putExtra(TARGET_TYPE, orderInfo.targetType));
    }

    /** An order made earlier and not paid yet. */
    public static void launchForUnfinishedOrder(Context context, String targetType, int targetId, String sn, float price) {
        // Puts no TITLE extra, so the title view is left empty. The price is formatted with
        // Locale.US and "%.2f", so 12.5f becomes "12.50" with a dot whatever the device locale.
        context.startActivity(new Intent(context, PaymentsActivity.class)
                .putExtra(SN, sn).putExtra(PRICE, String.format(java.util.Locale.US, "%.2f", price))
                .putExtra(TARGET_TYPE, targetType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        setTitle(R.string.payments);
        mSn = getIntent().getStringExtra(SN);
        mPrice = getIntent().getStringExtra(PRICE);
        mTargetType = getIntent().getStringExtra(TARGET_TYPE);
        ((TextView) findViewById(R.id.tv_order_title)).setText(getIntent().getStringExtra(TITLE));
        ((TextView) findViewById(R.id.tv_order_sn)).setText(getString(R.string.order_sn, mSn));
        ((TextView) findViewById(R.id.tv_order_price)).setText(getString(R.string.order_price, mPrice));
        // The click listeners are attached before the payment setting arrives. The reply only
        // changes the buttons' visibility.
        View alipay = findViewById(R.id.btn_alipay);
        View wxpay = findViewById(R.id.btn_wxpay);
        alipay.setOnClickListener(v -> pay("alipay"));
        wxpay.setOnClickListener(v -> pay("wxpay"));
        // The request carries the user's token header.
        HttpUtils.getInstance().addTokenHeader(app.token).createApi(OrderApi.class)
                .getPaymentSetting()
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<PaymentSetting>() {
                    @Override
                    public void onNext(PaymentSetting setting) {
                        // Kept under "payment_setting", so other screens can read it later with
                        // SettingHelper.getSetting(PaymentSetting.class, context,
                        // "payment_setting").
                        SettingHelper.putSetting(mContext, "payment_setting", setting);
                        // Each button shows or hides on its own flag, so an enabled method stays
                        // VISIBLE and a disabled one is GONE.
                        alipay.setVisibility(setting.getAlipayEnabled() ? View.VISIBLE : View.GONE);
                        wxpay.setVisibility(setting.getWxpayEnabled() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void pay(String method) {
        // schoolHost is joined straight to "api/payments/notify" with no separator in between, so
        // it has to end with a slash.
        String notifyUrl = app.schoolHost + "api/payments/notify";
        // fromCallable waits until subscription to call the gateway. switch2Main then runs that
        // call on the io scheduler and delivers the Boolean on the main thread.
        Observable.fromCallable(() -> PaymentGateway.pay(method, mSn, mPrice, notifyUrl))
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<Boolean>() {
                    @Override
                    public void onNext(Boolean paid) {
                        // An unpaid result keeps the screen and its sn, so the user can tap a
                        // method again.
                        if (!paid) {
                            ToastUtils.show(mContext, R.string.payment_unfinished);
                            return;
                        }
                        if ("integral".equals(mTargetType)) {
                            IntegralBuySuccessActivity.launch(mContext);
                        }
                        // Every paid order closes this screen, whether or not a points success
                        // screen was opened just before.
                        finish();
                    }
                });
    }
}
