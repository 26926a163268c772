/*
 * Pairs the purchase screen with its presenter: the presenter loads the package settings and posts
 * orders, and the view receives each result. postOrderInfoSuc also gets the type and id the order
 * was made with.
 */
package com.weldemex.kuozhi.clean.module.main.mine.integral;

import com.weldemex.kuozhi.clean.bean.IntegralBuyBean;
import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.module.base.BaseLzyView;

public interface IntevalBuyContract {
    interface View extends BaseLzyView {

        void getIntegralBuySuc(IntegralBuyBean integralBuyBean);

        void postOrderInfoSuc(OrderInfo orderInfo, String integralType,String integralId);

    }

    interface Presenter {
        void getIntegralBuy();

        void postOrderInfo(String integralType,String integralId);
    }
}
