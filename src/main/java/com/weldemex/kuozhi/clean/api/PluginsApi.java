/*
 * Declares the Retrofit endpoints of the question plugin, together with VIP levels and the user's
 * points. HttpUtils.createApi builds the implementation, and each Observable sends its request
 * only when subscribed. The question and comment queries take every filter and paging value as a
 * String, so numbers travel as text. Retrofit leaves out any query parameter whose value is null,
 * which is how a filter goes unused. Paging is by offset and limit: offset "20" with limit "10"
 * asks for entries 21 to 30. The two getAskComments overloads share one path; the longer one only
 * adds the time bounds.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.Comments;
import com.weldemex.kuozhi.clean.bean.Integral;
import com.weldemex.kuozhi.clean.bean.IntegralBuyBean;
import com.weldemex.kuozhi.clean.bean.PointsBean;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.module.main.qa.bean.CategoryItem;
import com.weldemex.kuozhi.clean.module.main.qa.bean.NormalAskBannerItem;

import com.weldemex.kuozhi.v3.model.bal.VipLevel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The question plugin's endpoints that answer plain lists and objects.
 */
public interface PluginsApi {
    /** Categories under parentId ("0": the top level). */
    @GET("plugins/nomalAsk/categorys")
    Observable<List<CategoryItem>> getNomalAskCategorys(@Query("parent_id") String parentId);

    /**
     * Reads the plugin's banners as a plain list. Unlike the question and comment queries, it
     * takes no filter or paging parameters, so every call asks for the same whole list.
     */
    @GET("plugins/nomalAsk/banners")
    Observable<List<NormalAskBannerItem>> getNomalAskBanners();

    /**
     * A page (offset, limit) of the questions that the filters name; an empty filter does not
     * filter. sort is a field, "-" first for newest first.
     */
    @GET("plugins/nomalAsk/questions")
    Observable<Question> getQuestionss(@Query("is_vip") String is_vip,
                                       @Query("is_fixed") String is_fixed,
                                       @Query("is_hot") String is_hot,
                                       @Query("asker_id") String asker_id,
                                       @Query("asker_name") String asker_name,
                                       @Query("ask_content") String ask_content,
                                       @Query("ask_category_id") String ask_category_id,
                                       @Query("text_book_id") String text_book_id,
                                       @Query("text_book_name") String text_book_name,
                                       @Query("answer_id") String answer_id,
                                       @Query("answer_name") String answer_name,
                                       @Query("page_num") String page_num,
                                       @Query("row_num") String row_num,
                                       @Query("top_id") String top_id,
                                       @Query("created_time_begain") String created_time_begain,
                                       @Query("created_time_end") String created_time_end,
                                       @Query("offset") String offset,
                                       @Query("limit") String limit,
                                       @Query("sort") String sort,
                                       @Query("is_answered") String is_answered);

    /** A page of the comments that the filters name (contain_ask "1": each with its question). */
    @GET("plugins/nomalAsk/askComments")
    Observable<Comments> getAskComments(@Query("id") String id,
                                        @Query("com_id") String com_id,
                                        @Query("com_content") String com_content,
                                        @Query("ask_id") String ask_id,
                                        @Query("offset") String offset,
                                        @Query("limit") String limit,
                                        @Query("contain_ask") String contain_ask,
                                        @Query("sort") String sort);

    /** The same, within a time window (seconds). */
    @GET("plugins/nomalAsk/askComments")
    Observable<Comments> getAskComments(@Query("id") String id,
                                        @Query("com_id") String com_id,
                                        @Query("com_content") String com_content,
                                        @Query("ask_id") String ask_id,
                                        @Query("offset") String offset,
                                        @Query("limit") String limit,
                                        @Query("contain_ask") String contain_ask,
                                        @Query("sort") String sort,
                                        @Query("created_time_begain") String created_time_begain,
                                        @Query("created_time_end") String created_time_end);

    /**
     * Reads every VIP level as one list, with no paging parameters. Its elements are the same
     * VipLevel type that getVipLevel answers singly, so one level can be taken from this list or
     * fetched alone.
     */
    @GET("vip_levels")
    Observable<List<VipLevel>> getVIPLevels();

    /**
     * Reads one VIP level. The int id is written into the path in decimal: id 3 requests
     * vip_levels/3 under the api/ base URL that HttpUtils sets.
     */
    @GET("vip_levels/{id}")
    Observable<VipLevel> getVipLevel(@Path("id") int id);

    /** The user's point balance (one entry). */
    @GET("me/points")
    Observable<List<PointsBean>> myPoints();

    /** A page of the user's point records, newest first. */
    @GET("me/point_records")
    Observable<Integral> costPoint(@Query("offset") String offset, @Query("limit") String limit);

    /** The point packages and the exchange rate (points a yuan). */
    @GET("points/packages")
    Observable<IntegralBuyBean> getIntegralBuy();
}
