// Stand-in for the unserved statuslayoutmanager library: the members this app calls.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Switches a content view between a loading indicator and the content itself.
 */
public class StatusLayoutManager {
    private final View mContent;
    private ProgressBar mLoading;

    private StatusLayoutManager(View content) {
        mContent = content;
    }

    public void showLoadingLayout() {
        if (mLoading == null) {
            // This stub adds a bare ProgressBar to the content's parent, while the library swaps
            // the content for its own loading layout in the same place.
            mLoading = new ProgressBar(mContent.getContext());
            ((ViewGroup) mContent.getParent()).addView(mLoading, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mLoading.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }

    public void showSuccessLayout() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
        mContent.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        private final View mContent;

        public Builder(View content) {
            mContent = content;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(mContent);
        }
    }
}
