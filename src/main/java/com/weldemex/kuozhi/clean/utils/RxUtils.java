/*
 * Holds a shared transformer that every request in this code composes onto its Observable.
 */
package com.weldemex.kuozhi.clean.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {
    /** Runs the request on the io scheduler and delivers on the main thread. */
    public static <T> Observable.Transformer<T, T> switch2Main() {
        // Each call returns a new transformer. It has to be composed before subscribe for the
        // thread switch to apply.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
