/*
 * Starts an activity by the simple class name of one declared in the manifest. Each run builds an
 * Intent whose component findActivity finds, lets a PluginRunCallback add extras, and starts it
 * from the given context. The other run methods all wrap this one path.
 */
package com.weldemex.kuozhi.v3.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;

/**
 * Starts the app's activities by their simple class name, as declared in the manifest.
 */
public class CoreEngine {
    private final Context mContext;

    private CoreEngine(Context context) {
        // The application context, when there is one, is kept for the manifest lookup.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CoreEngine create(Context context) {
        return new CoreEngine(context);
    }

    public void runNormalPlugin(String pluginName, Context context, PluginRunCallback callback) {
        Intent intent = createIntent(pluginName, context, callback);
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a context that is not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void runNormalPluginForResult(String pluginName, Activity activity, int requestCode,
                                         PluginRunCallback callback) {
        activity.startActivityForResult(createIntent(pluginName, activity, callback), requestCode);
    }

    public void runNormalPluginWithAnim(String pluginName, Context context, PluginRunCallback callback,
                                        NormalCallback animCallback) {
        runNormalPlugin(pluginName, context, callback);
        if (animCallback != null) {
            // The callback is called with null right after startActivity returns, not after any
            // transition ends.
            animCallback.success(null);
        }
    }

    public void runNormalPluginWithBundle(String pluginName, Context context, Bundle bundle) {
        runNormalPlugin(pluginName, context, startIntent -> startIntent.putExtras(bundle));
    }

    private Intent createIntent(String pluginName, Context context, PluginRunCallback callback) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), findActivity(pluginName));
        if (callback != null) {
            // The callback runs after the component is set, so the extras it adds go with the
            // Intent.
            callback.setIntentDate(intent);
        }
        return intent;
    }

    /**
     * The full class name of the declared activity whose simple name is pluginName.
     */
    private String findActivity(String pluginName) {
        try {
            ActivityInfo[] activities = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    // The leading dot makes the match exact on the simple name:
                    // "NormalAskDetailActivity" matches a.b.NormalAskDetailActivity but not
                    // a.b.MyNormalAskDetailActivity. The first match in manifest order wins.
                    if (info.name.endsWith("." + pluginName)) {
                        return info.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This line is reached when nothing matches and also after a failed package lookup, so
        // every caller gets this exception when the name is unknown.
        throw new IllegalArgumentException("no activity named " + pluginName);
    }
}
