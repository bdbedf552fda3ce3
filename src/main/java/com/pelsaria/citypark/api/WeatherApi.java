/*
 * Fetches weather by city and language as GET query parameters; the reply is a bare WeatherInfo,
 * not a BaseResult.
 */
package com.pelsaria.citypark.api;

import com.pelsaria.citypark.entity.WeatherInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherApi {
    @GET("Heart/index/all")
    Observable<WeatherInfo> getWeather(@Query("city") String city, @Query("language") String language);
}
