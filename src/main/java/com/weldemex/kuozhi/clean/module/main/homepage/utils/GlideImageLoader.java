/*
 * Gives the banner library's ImageLoader a Glide-based implementation: displayImage receives one
 * banner item, takes its image URL according to its type, and loads that image into the given
 * ImageView.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weldemex.kuozhi.clean.module.main.qa.bean.NormalAskBannerItem;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.v3.model.sys.SchoolBanner;
import com.youth.banner.loader.ImageLoader;

import utils.GlideApp;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Only SchoolBanner and NormalAskBannerItem supply a URL here; any other path object
        // leaves url at its initial value.
        String url = "";
        if (path instanceof SchoolBanner) {
            SchoolBanner schoolBanner = (SchoolBanner) path;
            url = schoolBanner.url;
        }else if(path instanceof NormalAskBannerItem){
            NormalAskBannerItem normalAskBannerItem = (NormalAskBannerItem) path;
            url = normalAskBannerItem.getUrl();
        }
       // FIT_XY stretches the image to fill the banner view whatever its aspect ratio.
       imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A SimpleTarget is used instead of loading straight into the view, so each stage sets the
        // drawable by hand: the placeholder from the request options at start, the decoded image
        // when it is ready, and the error drawable on failure. The target keeps a reference to
        // imageView until the request finishes.
        GlideApp.with(context).load(url).apply(Constants.IMAGE_CLASSROOM_OPTION).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                imageView.setImageDrawable(placeholder);
            }
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
            }
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                imageView.setImageDrawable(errorDrawable);
            }
        });
    }
}
