/*
 * Clips an AppCompatImageView to the oval that fills its bounds, which is a circle when the view
 * is square, by giving it an outline provider and turning on outline clipping.
 */
package com.weldemex.kuozhi.v3.view.circleImageView;

import android.content.Context;
import android.graphics.Outline;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * An image clipped to a circle.
 */
public class CircleImageView extends AppCompatImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size at the moment the outline is asked for, not its size at
                // construction.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this, the outline only shapes shadows; clipping to it is what crops the image.
        setClipToOutline(true);
    }
}
