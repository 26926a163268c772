/*
 * Keeps a weak reference to the activity most recently created or resumed, as reported by the
 * TRACKER callbacks, and returns it from getTopActivity. Because the reference is weak, a finished
 * activity can be collected; getTopActivity then returns null, as it also does before any activity
 * exists.
 */
package utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The activity on top, as the app's activity lifecycle tells it (the Application registers
 * TRACKER).
 */
public class ActivityUtils {
    /**
     * Starts empty, so getTopActivity returns null instead of throwing before the first callback.
     */
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);

    public static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Set on creation as well as on resume, so a new activity is known even before it
            // resumes.
            sTopActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sTopActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static Activity getTopActivity() {
        return sTopActivity.get();
    }
}
