/*
 * Subclasses override onError(ErrorResult.Error) and onNext, while the Throwable onError turns any
 * failure into that form. The constructor that takes a CompositeSubscription adds this subscriber
 * to it, so clearing the composite cancels the subscriber.
 */
package com.weldemex.kuozhi.clean.http;

import com.google.gson.Gson;
import com.weldemex.kuozhi.clean.bean.ErrorResult;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * A subscriber that turns a failure into the server's ErrorResult.Error (code and message).
 */
public class SubscriberProcessor<T> extends Subscriber<T> {

    public SubscriberProcessor() {
    }

    public SubscriberProcessor(CompositeSubscription subscriptions) {
        subscriptions.add(this);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorResult.Error error = null;
        // Only an HTTP error has a body to parse. A network failure, or a body that is not JSON,
        // falls through to the exception's message.
        if (e instanceof HttpException) {
            try {
                ErrorResult result = new Gson().fromJson(((HttpException) e).response().errorBody().string(),
                        ErrorResult.class);
                error = result == null ? null : result.error;
            } catch (Exception ignored) {
            }
        }
        if (error == null) {
            error = new ErrorResult.Error();
            // String.valueOf turns a null exception message into the text "null", so message is
            // never left null.
            error.message = String.valueOf(e.getMessage());
        }
        onError(error);
    }

    public void onError(ErrorResult.Error error) {
    }

    @Override
    public void onNext(T t) {
    }
}
