// Stand-in for the unserved takephoto library (camera and gallery are a device): the members this
// app calls. A pick starts the camera or gallery Intent; its result hands back the picked file.
package org.devio.takephoto.model;

import android.app.Activity;

public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes only an activity, while the library's TContextWrap can also wrap a fragment.
     */
    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
