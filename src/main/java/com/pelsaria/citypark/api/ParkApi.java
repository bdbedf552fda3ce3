/*
 * Declares one endpoint that fetches nearby parks as a BaseList. It sends the position as
 * longitude and latitude doubles, along with integer distance, search_unit and rent_status values,
 * as form fields.
 */
package com.pelsaria.citypark.api;

import com.pelsaria.citypark.entity.BaseList;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.ParkInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ParkApi {
    @FormUrlEncoded
    @POST("park/index")
    Observable<BaseResult<BaseList<ParkInfo>>> getNearbyParks(@Field("longitude") double longitude, @Field("latitude") double latitude, @Field("distance") int distance, @Field("search_unit") int search_unit, @Field("rent_status") int rent_status);
}
