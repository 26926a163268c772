/*
 * Screens implement these so that a presenter can reach the context, show a toast from a resource
 * or text, and close the screen.
 */
package com.weldemex.kuozhi.clean.module.base;

import android.content.Context;

/**
 * What a presenter may ask of its screen.
 */
public interface BaseView<T> {
    Context getContext();

    void showToast(int messageId);

    void showToast(String message);

    void close();
}
