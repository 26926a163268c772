/*
 * Puts remote images into a TextView's HTML text. getDrawable returns a HolderDrawable at once,
 * showing the placeholder at 200 by 120, while Glide loads the source. When the image is ready,
 * the holder swaps in the loaded drawable with new bounds, and the TextView's text is set again so
 * its layout picks up the new size.
 */
package com.weldemex.kuozhi.v3.util.html;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weldemex.kuozhi.R;

import utils.GlideApp;

/**
 * Html.ImageGetter for a TextView: each image shows the placeholder until Glide delivers it, then
 * fills the view's width at its own aspect ratio.
 */
public class EduImageGetterHandler implements Html.ImageGetter {
    private final Context mContext;
    /**
     * Kept so the loaded image can be sized to this view's content width and its text set again.
     */
    private final TextView mContainer;

    public EduImageGetterHandler(Context context, TextView container) {
        mContext = context;
        mContainer = container;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The holder is returned before Glide answers, so the text can be laid out at once; the
        // target keeps the holder and changes it in place later.
        final HolderDrawable holder = new HolderDrawable(mContext.getResources().getDrawable(R.drawable.placeholder));
        GlideApp.with(mContext).load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The usable width is the view's width minus its horizontal padding. It is zero or
                // less before the view is laid out, and then the image keeps its own width.
                int width = mContainer.getWidth() - mContainer.getPaddingLeft() - mContainer.getPaddingRight();
                if (width <= 0) {
                    width = resource.getIntrinsicWidth();
                }
                // Height keeps the aspect ratio: a 40 by 20 image in a 1000 px content width
                // becomes 1000 by 500. Math.max keeps the divisor at least 1 when the intrinsic
                // width is 0 or negative.
                holder.set(resource, width, width * resource.getIntrinsicHeight() / Math.max(1, resource.getIntrinsicWidth()));
                // the same text again makes the view lay out with the new bounds
                mContainer.setText(mContainer.getText());
            }
        });
        return holder;
    }

    /** Draws whichever drawable it holds, in its own bounds. */
    private static class HolderDrawable extends Drawable {
        private Drawable mDrawable;

        HolderDrawable(Drawable placeholder) {
            set(placeholder, 200, 120);
        }

        /**
         * Both the held drawable and the holder get the same bounds: the image span sizes itself
         * from the holder's bounds, while drawing uses the held drawable's bounds.
         */
        void set(Drawable drawable, int width, int height) {
            mDrawable = drawable;
            mDrawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            mDrawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            mDrawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mDrawable.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
