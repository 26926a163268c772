/*
 * Adds to the plain BaseView contract the two calls a presenter makes around a load.
 */
package com.weldemex.kuozhi.clean.module.base;

/**
 * A screen that shows a loading view while its presenter works.
 */
public interface BaseLzyView extends BaseView {
    void showLoadingView();

    void hideLoadingView();
}
