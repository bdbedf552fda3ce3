package com.pelsaria.citypark.network;

import com.pelsaria.citypark.api.WeatherApi;

import okhttp3.w;

import retrofit2.a.a.a;
import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public class WeatherClient {

    private static m buildRetrofit() {
        return new m.a()
                .a("http://tj.nineton.cn/")
                .a(a.a())
                .a(g.a())
                .a(buildHttpClient())
                .a();
    }

    private static w buildHttpClient() {
        w.a builder = new w.a();
        builder.a(new AuthInterceptor());
        builder.a(new TokenAuthenticator());

        return builder.a();
    }

    public static WeatherApi getWeatherService() {
        return buildRetrofit().a(WeatherApi.class);
    }

}
