/*
 * Keeps its view, and when startPayCoin is called it asks that view to show the page at once.
 * subscribe and unsubscribe do nothing.
 */
package com.weldemex.kuozhi.clean.module.order.paycoin;

public class PayCoinPresenter implements PayCoinContract.Presenter {

    private PayCoinContract.View mView;

    PayCoinPresenter(PayCoinContract.View view) {
        this.mView = view;
    }

    @Override
    public void startPayCoin() {
        mView.showPayCoinView();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
