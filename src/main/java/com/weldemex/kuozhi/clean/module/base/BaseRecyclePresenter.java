/*
 * clear, unlike calling unsubscribe on the composite, leaves it usable, so the presenter can add
 * requests again after unsubscribe.
 */
package com.weldemex.kuozhi.clean.module.base;

import rx.subscriptions.CompositeSubscription;

/**
 * A presenter whose requests join mSubscriptions, so that unsubscribe cancels those still running.
 */
public class BaseRecyclePresenter implements BasePresenter {
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }
}
