/*
 * Declares the car endpoints as a Retrofit interface: listing, adding, editing, validating,
 * deleting and setting a default vehicle, plus a moveSms request by plate prefix and number and a
 * peccancy query. Each method returns an Observable of a BaseResult envelope, and every method
 * except deleteCar sends its arguments as form fields.
 */
package com.pelsaria.citypark.api;

import com.pelsaria.citypark.entity.BaseList;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.Car;
import com.pelsaria.citypark.entity.PeccancyData;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CarApi {
    /**
     * page and per_page drive server-side paging, and the list arrives as a BaseList inside the
     * BaseResult.
     */
    @FormUrlEncoded
    @POST("car/index")
    Observable<BaseResult<BaseList<Car>>> getCarList(@Field("page") int page, @Field("per_page") int count);

    @FormUrlEncoded
    @POST("car/modifyMediaNo")
    Observable<BaseResult> editCar(@Field("user_media_no_id") int user_media_no_id, @Field("media_no") String media_no, @Field("type") int type, @Field("power") int power, @Field("status") int status);

    @FormUrlEncoded
    @POST("car/confirm")
    Observable<BaseResult> validateCar(@Field("id") int id, @Field("engineno") String engineno, @Field("frameno") String frameno);

    @FormUrlEncoded
    @POST("car/addMediaNo")
    Observable<BaseResult> addCar(@Field("media_no") String media_no, @Field("type") int type, @Field("power") int power);

    @FormUrlEncoded
    @POST("car/moveSms")
    Observable<BaseResult> requestMoveCar(@Field("prefix") String prefix, @Field("number") String number);

    @FormUrlEncoded
    @POST("peccancy/index")
    Observable<BaseResult<PeccancyData>> queryPeccancy(@Field("carno") String carno, @Field("engineno") String engineno, @Field("classno") String classno);

    /**
     * This DELETE has no form body because the id is placed into the URL path, so an id of 42
     * requests car/42.
     */
    @DELETE("car/{yun_user_media_no_id}")
    Observable<BaseResult> deleteCar(@Path("yun_user_media_no_id") int yun_user_media_no_id);

    @FormUrlEncoded
    @POST("car/setDefault")
    Observable<BaseResult> setDefaultCar(@Field("user_media_no_id") int user_media_no_id);
}
