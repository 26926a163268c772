/*
 * Glide request options shared by image loads, each showing the placeholder drawable while loading
 * and on error.
 */
package com.weldemex.kuozhi.clean.utils;

import com.bumptech.glide.request.RequestOptions;
import com.weldemex.kuozhi.R;

public class Constants {
    public static final RequestOptions IMAGE_COURSE_OPTION = new RequestOptions()
            .placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
    /**
     * The classroom and VIP options are the very same instance as the course option, so changing
     * one changes all three.
     */
    public static final RequestOptions IMAGE_CLASSROOM_OPTION = IMAGE_COURSE_OPTION;
    public static final RequestOptions IMAGE_VIP_OPTION = IMAGE_COURSE_OPTION;
    /**
     * Crops avatars to a circle and uses the same placeholder and error drawable as the others.
     */
    public static final RequestOptions IMAGE_AVATAR_OPTION = new RequestOptions().circleCrop()
            .placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
}
