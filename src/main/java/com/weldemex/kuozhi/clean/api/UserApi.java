/*
 * Retrofit login endpoint: it posts the username and password as form fields and answers a
 * UserResult, the same type that FaceApi.registerFace returns.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.v3.model.result.UserResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserApi {
    @FormUrlEncoded
    @POST("login")
    Observable<UserResult> login(@Field("username") String username, @Field("password") String password);
}
