/*
 * Builds Retrofit services for the backend, each returning RxJava2 types with Gson-parsed bodies.
 * Every request passes through AuthInterceptor for the token and through TokenAuthenticator for
 * authentication challenges. Each getter builds a fresh Retrofit and OkHttpClient, so the services
 * share no connection pool; callers that keep a returned service reuse its client.
 */
package com.pelsaria.citypark.network;

import com.pelsaria.citypark.api.CarApi;
import com.pelsaria.citypark.api.OrderApi;
import com.pelsaria.citypark.api.ParkApi;
import com.pelsaria.citypark.api.RentApi;
import com.pelsaria.citypark.api.UserApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public class ApiClient {

    private static Retrofit buildRetrofit() {
        // The base URL comes from the system property citypark.api.url when it is set, and from
        // the built-in default otherwise. Retrofit rejects a base URL that does not end in a
        // slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("citypark.api.url", "http://api.parking-app.example/v1/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(buildHttpClient())
                .build();
    }

    private static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new AuthInterceptor());
        builder.authenticator(new TokenAuthenticator());
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }

    public static UserApi getUserService() {
        return buildRetrofit().create(UserApi.class);
    }

    public static CarApi getCarService() {
        return buildRetrofit().create(CarApi.class);
    }

    public static ParkApi getParkService() {
        return buildRetrofit().create(ParkApi.class);
    }

    public static OrderApi getOrderService() {
        return buildRetrofit().create(OrderApi.class);
    }

    public static RentApi getRentService() {
        return buildRetrofit().create(RentApi.class);
    }

}
