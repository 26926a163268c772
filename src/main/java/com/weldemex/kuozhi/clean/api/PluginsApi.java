package com.weldemex.kuozhi.clean.api;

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
}
