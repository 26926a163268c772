/*
 * Runs after the target class is set and before the activity starts, so the extras it adds arrive
 * with the Intent.
 */
package com.weldemex.kuozhi.v3.listener;

import android.content.Intent;

/**
 * Fills the Intent of an activity that CoreEngine is about to start.
 */
public interface PluginRunCallback {
    void setIntentDate(Intent startIntent);
}
