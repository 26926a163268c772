/*
 * Wraps a string as a text/plain OkHttp request body, sending an empty body for null or empty
 * input.
 */
package com.weldemex.kuozhi.utils;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtils {

    public static RequestBody toRequestBody(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
