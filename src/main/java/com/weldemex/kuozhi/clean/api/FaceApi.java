/*
 * Retrofit endpoints for face login: getFaceRegistered checks a username, createSession opens a
 * session for a scanned code's token, and registerFace registers the face and logs in. The
 * registration check answers a raw JsonObject rather than a typed bean, so the caller reads the
 * isRegistered key itself and must handle it being absent.
 */
package com.weldemex.kuozhi.clean.api;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.v3.model.result.UserResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface FaceApi {
    /** {"isRegistered": 1} when the user has a face registered, else 0. */
    @GET("faces")
    Observable<JsonObject> getFaceRegistered(@Query("username") String username);

    /** Registers the user's face, checking the password; the answer logs the user in. */
    @FormUrlEncoded
    @POST("faces")
    Observable<UserResult> registerFace(@Field("username") String username, @Field("password") String password);

    /** Opens a face session of the type for the scanned code's token. */
    @FormUrlEncoded
    @POST("face_sessions")
    Observable<Session> createSession(@Field("loginToken") String faceLoginToken, @Field("username") String username,
                                      @Field("type") String type);
}
