/*
 * Supplies the images for HTML shown in a TextView. Each getDrawable call returns a placeholder at
 * once, sized to a loading picture, and starts an asynchronous Glide load. When the bitmap arrives
 * it is scaled against the TextView's inner width and stored in that same placeholder, and the
 * text is set again so the layout picks up the new size; a failed load puts a failure picture
 * there instead. The type from setType is read only when a load finishes, so it decides the
 * scaling of every load that completes after the call.
 */
package com.weldemex.kuozhi.clean.widget.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weldemex.kuozhi.R;

import utils.GlideApp;

public class ESTestPaperImageGetter implements Html.ImageGetter {
    /**
     * Type value that switches createScale to the choice-image rule; it is matched with equals, so
     * a null type keeps the full-width rule.
     */
    public static final String QUESTION_CHOICE = "question_choice";

    private Context     mContext;
    /**
     * Measured for the scale and given its own text again after each load.
     */
    private TextView    mContainer;
    /**
     * Null until setType is called.
     */
    private String      mType;

    public ESTestPaperImageGetter(Context context, TextView container)
    {
        mContainer = container;
        mContext   = context;
    }

    public void setType(String type){
        mType = type;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Html keeps this object in the spanned text, so the callbacks below change what is drawn
        // by filling in this same instance rather than returning a new one.
        final CacheDrawable drawable = new CacheDrawable();

        // An exception while starting the load is printed and the placeholder is still returned,
        // so that image keeps showing the loading picture.
        try {

            GlideApp.with(mContext)
                    .asBitmap()
                    .load(source)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            setBitmap(resource);
                        }

                        private void setBitmap(Bitmap bitmap) {
                            // Inner width, e.g. a 720px view with 30px padding on each side gives
                            // 660.
                            float containerWidth = mContainer.getWidth() - mContainer.getPaddingLeft() -  mContainer.getPaddingRight();

                            int originWidth = bitmap.getWidth();
                            int originHeight = bitmap.getHeight();

                            float newScale = createScale(containerWidth, bitmap);
                            Matrix matrix = new Matrix();
                            matrix.postScale(newScale, newScale);
                            // The source is scaled once into a new filtered bitmap, so draw only
                            // has to copy pixels.
                            drawable.bitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, true);

                            //重新设置大小
                            // The bounds are those of the scaled bitmap that is drawn, e.g. a 400x200
                            // image in a 300px container gives 300x150, and a choice image kept at
                            // half the container gives half its width.
                            drawable.setBounds(0, 0, drawable.bitmap.getWidth(), drawable.bitmap.getHeight());

                            // Setting the same text again makes the view lay out anew with the
                            // drawable's new bounds; without it the loading picture's space would
                            // stay.
                            mContainer.setText(mContainer.getText());
                        }

                        private float createScale(float containerWidth, Bitmap bitmap){
                            float widthScale;
                            // Choice images: under half the container width they become exactly
                            // half (600px container, 150px image: 150/300 = 0.5, scaled x2 to
                            // 300px). From half to full width they stay at natural size. Wider
                            // ones shrink to container width.
                            if (QUESTION_CHOICE.equals(mType)){
                                float bitmapWidth = bitmap.getWidth();
                                float scale = bitmapWidth/ containerWidth;
                                if (scale < 0.5){
                                    scale = bitmap.getWidth() / (containerWidth/2);
                                } else if (scale >= 0.5f && scale < 1){
                                    scale = 1;
                                } else if (scale > 1){
                                    scale = scale;
                                } else if (scale == 1){
                                    scale = scale;
                                }

                                widthScale = 1 / scale;
                            } else{
                                // Other images always take the full inner width, and smaller ones
                                // are enlarged too: a 200px image in a 600px container gets 3, so
                                // 600px.
                                widthScale = containerWidth/bitmap.getWidth();
                            }
                            return widthScale;
                        }
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The failure picture is shown at its natural size, with no scaling.
                            Bitmap failedBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.html_image_fail);
                            drawable.bitmap = failedBitmap;
                            drawable.setBounds(0, 0, failedBitmap.getWidth(), failedBitmap.getHeight());
                            // Lays the text out again with the failure image's bounds, as setBitmap does.
                            mContainer.setText(mContainer.getText());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * Drawn in place of each image: the loading picture while bitmap is null, then the loaded or
     * failure bitmap, both at the canvas origin.
     */
    private class CacheDrawable extends BitmapDrawable {
        public Bitmap bitmap;

        /**
         * Decoded anew for each placeholder, so once per getDrawable call.
         */
        private Bitmap loadBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.html_image_loading);

        public CacheDrawable() {
            // These bounds reserve the loading picture's size in the layout until a load finishes.
            setBounds(0, 0, loadBitmap.getWidth(), loadBitmap.getHeight());
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap == null) {
                canvas.drawBitmap(loadBitmap, 0, 0, new Paint());
            } else {
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
            }
        }
    }
}
