package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.Integral;
import com.weldemex.kuozhi.clean.bean.IntegralBuyBean;
import com.weldemex.kuozhi.clean.bean.PointsBean;
import com.weldemex.kuozhi.clean.module.main.qa.bean.CategoryItem;
import com.weldemex.kuozhi.clean.module.main.qa.bean.NormalAskBannerItem;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The question plugin's endpoints that answer plain lists and objects.
 */
public interface PluginsApi {
    /** Categories under parentId ("0": the top level). */
    @GET("plugins/nomalAsk/categorys")
    Observable<List<CategoryItem>> getNomalAskCategorys(@Query("parent_id") String parentId);

    @GET("plugins/nomalAsk/banners")
    Observable<List<NormalAskBannerItem>> getNomalAskBanners();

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
