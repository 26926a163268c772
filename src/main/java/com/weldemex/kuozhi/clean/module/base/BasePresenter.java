/*
 * The two calls a screen makes on its presenter; BaseActivity calls unsubscribe when the screen is
 * destroyed.
 */
package com.weldemex.kuozhi.clean.module.base;

public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
