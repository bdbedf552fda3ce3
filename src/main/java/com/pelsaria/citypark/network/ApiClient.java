package com.pelsaria.citypark.network;

import com.pelsaria.citypark.api.CarApi;
import com.pelsaria.citypark.api.OrderApi;
import com.pelsaria.citypark.api.ParkApi;
import com.pelsaria.citypark.api.RentApi;
import com.pelsaria.citypark.api.UserApi;

import java.util.concurrent.TimeUnit;

import okhttp3.w;

import retrofit2.a.a.a;
import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public class ApiClient {

    private static m buildRetrofit() {
        return new m.a()
                .a("http://api.parking-app.example/v1/")
                .a(a.a())
                .a(g.a())
                .a(buildHttpClient())
                .a();
    }

    private static w buildHttpClient() {
        w.a builder = new w.a();
        builder.a(new AuthInterceptor());
        builder.a(new TokenAuthenticator());
        builder.a(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        return builder.a();
    }

    public static UserApi getCityService() {
        return buildRetrofit().a(UserApi.class);
    }

    public static CarApi getParkService() {
        return buildRetrofit().a(CarApi.class);
    }

    public static ParkApi getOrderService() {
        return buildRetrofit().a(ParkApi.class);
    }

    public static OrderApi getCarService() {
        return buildRetrofit().a(OrderApi.class);
    }

    public static RentApi getUserService() {
        return buildRetrofit().a(RentApi.class);
    }

}
