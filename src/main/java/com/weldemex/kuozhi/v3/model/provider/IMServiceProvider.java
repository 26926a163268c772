/*
 * Both the constructor and unBindServer have empty bodies, so creating or unbinding this provider
 * does nothing and keeps no context.
 */
package com.weldemex.kuozhi.v3.model.provider;

import android.content.Context;

/**
 * The app's instant-message service. There is no IM server for this app, so nothing is bound and
 * unbinding has nothing to close.
 */
public class IMServiceProvider {
    public IMServiceProvider(Context context) {
    }

    public void unBindServer() {
    }
}
