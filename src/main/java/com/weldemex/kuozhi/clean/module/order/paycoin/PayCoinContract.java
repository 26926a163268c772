/*
 * Pairs the coin recharge screen's view and presenter. The presenter's startPayCoin asks the view
 * to show its page.
 */
package com.weldemex.kuozhi.clean.module.order.paycoin;

import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

interface PayCoinContract {
    interface View extends BaseView<Presenter> {
        void showPayCoinView();
    }

    interface Presenter extends BasePresenter {
        void startPayCoin();
    }
}
