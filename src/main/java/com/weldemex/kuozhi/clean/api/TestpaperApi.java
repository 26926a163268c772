/*
 * Retrofit endpoints for test papers: read a paper's info, start a paper to get its full content,
 * submit answers, read a result and upload an image. Each call returns an RxJava Observable.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.test.TestpaperFull;
import com.weldemex.kuozhi.clean.bean.test.TestpaperInfo;
import com.weldemex.kuozhi.clean.bean.test.TestpaperResult;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TestpaperApi {
    @GET("testpaper_infos/{testId}")
    Observable<TestpaperInfo> getTestpaperInfo(@Path("testId") int testId,
                                               @Query("targetType") String targetType,
                                               @Query("targetId") int targetId);

    /**
     * The action name, the user's name, school and mobile, and the target all go as form fields in
     * the POST body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("testpapers/{testId}/actions")
    Observable<TestpaperFull> getTestpaper(@Path("testId") int testId,
                                           @Field("action") String action,
                                           @Field("targetType") String targetType,
                                           @Field("targetId") int targetId,
                                           @Field("userName") String userName,
                                           @Field("schoolName") String schoolName,
                                           @Field("mobile") String mobile);

    /**
     * The FieldMap entries are added as extra form fields next to usedTime and resultId, so each
     * answer key becomes its own field name.
     */
    @FormUrlEncoded
    @POST("testpaper_results")
    Observable<TestpaperResult> postTestpaper(@Field("usedTime") String usedTime,
                                              @Field("resultId") String resultId,
                                              @FieldMap Map<String, String> answers);


    /**
     * resultId is an int path value here, while postTestpaper takes resultId as a String form
     * field.
     */
    @GET("testpaper_results/{resultId}")
    Observable<TestpaperResult> getTestpaperResult(@Path("resultId") int resultId,
                                                   @Query("version") String version);

    /**
     * Takes a ready-built body, so the caller chooses its content type. The ResponseBody comes
     * back raw, without parsing.
     */
    @POST("Testpaper/uploadQuestionImage")
    Observable<ResponseBody> uploadQuestionImage(@Body RequestBody body);
}
