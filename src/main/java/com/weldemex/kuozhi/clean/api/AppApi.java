/*
 * Declares the Retrofit endpoint for category course listings, which HttpUtils.createApi builds.
 * The Observable sends the GET only when subscribed. Paging is by limit and offset: limit 10 with
 * offset 20 asks for the third page of ten.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.ChannelNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface AppApi {
    /**
     * A page of the course sets and classrooms of a category or of a course list (classify list);
     * an empty id does not filter.
     */
    @GET("category_courses")
    Observable<List<ChannelNew.ItemBean.DataBean>> getCategorys(@Query("categoryId") String categoryId,
                                                                @Query("limit") int limit,
                                                                @Query("offset") int offset,
                                                                @Query("classifyListId") String classifyListId);
}
