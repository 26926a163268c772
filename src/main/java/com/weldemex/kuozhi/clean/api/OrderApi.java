/*
 * Retrofit endpoints for orders. postVipOrderInfo sends every entry of the params map as one form
 * field, so a key left out of the map is simply not sent. getMyOrders and getPaymentSetting read
 * the user's orders and the school's enabled payment methods.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.bean.OrderListItem;
import com.weldemex.kuozhi.clean.bean.setting.PaymentSetting;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface OrderApi {
    /** Makes an order for a target (targetType, targetId, and for points integralType, integralId). */
    @FormUrlEncoded
    @POST("orders")
    Observable<OrderInfo> postVipOrderInfo(@FieldMap Map<String, String> params);

    /** The user's orders, newest first. */
    @GET("me/orders")
    Observable<List<OrderListItem>> getMyOrders();

    @GET("settings/payment")
    Observable<PaymentSetting> getPaymentSetting();
}
