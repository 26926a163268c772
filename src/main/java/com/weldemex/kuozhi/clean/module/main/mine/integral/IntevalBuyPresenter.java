/*
 * Runs the two network calls behind the purchase screen and hands their results back to the view.
 * Each call adds the app's token header, builds its API from HttpUtils, and switches results to
 * the main thread. It then subscribes with a SubscriberProcessor registered on mSubscriptions from
 * the base presenter. getIntegralBuy passes the loaded bean straight on, while postOrderInfo wraps
 * its request in the view's loading state.
 */
package com.weldemex.kuozhi.clean.module.main.mine.integral;

import com.weldemex.kuozhi.clean.api.OrderApi;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.IntegralBuyBean;
import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.HashMap;
import java.util.Map;

public class IntevalBuyPresenter extends BaseRecyclePresenter implements IntevalBuyContract.Presenter {

    IntevalBuyContract.View mView;

    public IntevalBuyPresenter(IntevalBuyContract.View view) {
        this.mView = view;
    }


    @Override
    public void getIntegralBuy() {
        HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(PluginsApi.class)
                .getIntegralBuy()
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<IntegralBuyBean>(mSubscriptions) {
                    @Override
                    public void onNext(IntegralBuyBean integralBuyBean) {
                        super.onNext(integralBuyBean);
                        mView.getIntegralBuySuc(integralBuyBean);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // A failed load is not forwarded to the view by this class; only the base
                        // handler runs.
                        super.onError(error);
                    }
                });
    }

    @Override
    public void postOrderInfo(String integralType,String integralId) {
        // Shown before the request and hidden in both onNext and onError.
        mView.showLoadingView();
        Map<String, String> params = new HashMap<>();
        // targetId and targetType are the same for every order; only integralType and integralId
        // come from the caller.
        params.put("targetId", "1");
        params.put("targetType", "integral");
        params.put("integralType", integralType);
        params.put("integralId", integralId);

        HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(OrderApi.class)
                .postVipOrderInfo(params)
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<OrderInfo>(mSubscriptions) {
                    @Override
                    public void onNext(OrderInfo orderInfo) {
                        super.onNext(orderInfo);
                        mView.hideLoadingView();
                        // The type and id go back with the order, so the view can pass them on to
                        // payment.
                        mView.postOrderInfoSuc(orderInfo,integralType,integralId);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);
                        mView.hideLoadingView();
                    }
                });
    }
}
