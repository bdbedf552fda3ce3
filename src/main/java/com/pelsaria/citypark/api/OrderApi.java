/*
 * Declares the order endpoints: a paged order list filtered by orderType, one order's detail
 * looked up by its string id, and payment, which returns OrderPay data.
 */
package com.pelsaria.citypark.api;

import com.pelsaria.citypark.entity.BaseList;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.OrderDetail;
import com.pelsaria.citypark.entity.OrderInfo;
import com.pelsaria.citypark.entity.OrderPay;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    @FormUrlEncoded
    @POST("user/orderList")
    Observable<BaseResult<BaseList<OrderInfo>>> getOrderList(@Field("orderType") int orderType, @Field("page") int page, @Field("per_page") int per_page);

    @FormUrlEncoded
    @POST("user/detail")
    Observable<BaseResult<OrderDetail>> getOrderDetail(@Field("park_order_id") String park_order_id);

    @FormUrlEncoded
    @POST("user/payOrder")
    Observable<BaseResult<OrderPay>> payOrder(@FieldMap Map<String, String> params);
}
