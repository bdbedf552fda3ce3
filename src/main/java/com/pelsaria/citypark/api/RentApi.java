/*
 * Declares the rental endpoints: reading a rent park's detail, submitting an application, listing
 * applications page by page, and then paying for or cancelling an application by its
 * rent_apply_id.
 */
package com.pelsaria.citypark.api;

import com.pelsaria.citypark.entity.BaseList;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.OrderPay;
import com.pelsaria.citypark.entity.RentApply;
import com.pelsaria.citypark.entity.RentPark;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RentApi {

    @FormUrlEncoded
    @POST("park/rentDetail")
    Observable<BaseResult<RentPark>> getRentParkDetail(@Field("id") int id);

    /**
     * Returns payment data for the confirmed application. The rent_apply_id here is the same id
     * that cancelRentApply takes.
     */
    @FormUrlEncoded
    @POST("rentorder/confirmRentOrder")
    Observable<BaseResult<OrderPay>> payRentApply(@Field("rent_apply_id") int rent_apply_id, @Field("pay_way") int pay_way);

    /**
     * start_time and end_time are sent as plain long numbers and price as text. Nothing is
     * converted here, so callers must pass them already in the server's format.
     */
    @FormUrlEncoded
    @POST("rentApply/apply")
    Observable<BaseResult> submitRent(
            @Field("yun_park_id") int yun_park_id,
            @Field("guest_name") String guest_name,
            @Field("guest_phone") String guest_phone,
            @Field("plate_number") String plate_number,
            @Field("start_time") long start_time,
            @Field("end_time") long end_time,
            @Field("price") String price);

    @FormUrlEncoded
    @POST("rentorder/cancel")
    Observable<BaseResult> cancelRentApply(@Field("rent_apply_id") int rent_apply_id);

    /**
     * Paged like getCarList: page selects the page, and count is sent as per_page.
     */
    @FormUrlEncoded
    @POST("rentApply/rentStatus")
    Observable<BaseResult<BaseList<RentApply>>> getRentApplyList(@Field("page") int page, @Field("per_page") int count);
}
