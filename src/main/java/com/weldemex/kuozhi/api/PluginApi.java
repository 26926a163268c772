/*
 * Declares Retrofit endpoints for the question-and-answer plugin. Each one returns an RxJava
 * Observable, which makes the HTTP call when subscribed. The paths are relative, so the base URL
 * set where the Retrofit instance is built completes them. Asking uses a multipart body,
 * commenting a form-encoded body, the teacher list a plain GET and resolving a PATCH.
 */
package com.weldemex.kuozhi.api;

import com.weldemex.kuozhi.bean.CommentResult;
import com.weldemex.kuozhi.bean.Result;
import com.weldemex.kuozhi.module.teacherlist.Teacher;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * askQuestion sends each text field as its own RequestBody part named after the server field, and
 * each entry of paths as one more part, so images travel in the same request. The text part names
 * match the fields of PostQuestionParam one for one.
 */
public interface PluginApi {
    //问答
    @Multipart
    @POST("plugins/nomalAsk/askQuestions")
    Observable<Result> askQuestion(@Part("ask_content") RequestBody ask_content,
                                   @Part("is_vip") RequestBody is_vip,
                                   @Part("ask_category_id") RequestBody ask_category_id,
                                   @Part("ask_category_name") RequestBody ask_category_name,
                                   @Part("text_book_id") RequestBody text_book_id,
                                   @Part("text_book_name") RequestBody text_book_name,
                                   @Part("answer_id") RequestBody answer_id,
                                   @Part("answer_name") RequestBody answer_name,
                                   @Part("page_num") RequestBody page_num,
                                   @Part("row_num") RequestBody row_num,
                                   @Part("top_id") RequestBody top_id,
                                   @Part List<MultipartBody.Part> paths);

    /**
     * The response is decoded straight into a list of Teacher, with no wrapper object around it.
     */
    @GET("plugins/nomalAsk/vipTeachers")
   Observable<List<Teacher>> getTeachers();

    /**
     * Both values go as form fields, so callers pass plain strings rather than RequestBody parts.
     */
    @FormUrlEncoded
    @POST("plugins/nomalAsk/askComments")
    Observable<CommentResult> postAskComments(@Field("com_content") String com_content,
                                              @Field("ask_id") String ask_id);

    /**
     * is_fixed goes in the query string, so the PATCH body stays empty.
     */
    @PATCH("plugins/nomalAsk/askQuestion/{id}")
    Observable<Result> resolve(@Path("id") String id, @Query("is_fixed") String is_fixed);
}
