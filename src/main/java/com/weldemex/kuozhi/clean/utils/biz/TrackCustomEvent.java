/*
 * Builds a named event and writes it to the log under the tag TrackCustomEvent when track is
 * called.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;
import android.util.Log;

/**
 * A usage event of the screens. There is no analytics service here: the event goes to the log.
 */
public class TrackCustomEvent {
    private final String mEvent;

    private TrackCustomEvent(String event) {
        mEvent = event;
    }

    public void track() {
        Log.i("TrackCustomEvent", mEvent);
    }

    public static class Builder {
        private String mEvent;

        /**
         * The context is not kept; the method only returns the builder so that calls can be
         * chained.
         */
        public Builder setContext(Context context) {
            return this;
        }

        public Builder setEvent(String event) {
            mEvent = event;
            return this;
        }

        public TrackCustomEvent build() {
            return new TrackCustomEvent(mEvent);
        }
    }
}
