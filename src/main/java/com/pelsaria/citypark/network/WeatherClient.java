/*
 * Builds the Retrofit weather service with Gson and RxJava2 adapters and the same token
 * interceptor and authenticator as ApiClient. It sets no timeouts, so OkHttp's defaults apply, and
 * every call builds a new client.
 */
package com.pelsaria.citypark.network;

import com.pelsaria.citypark.api.WeatherApi;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public class WeatherClient {

    private static Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("citypark.weather.url", "http://tj.nineton.cn/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(buildHttpClient())
                .build();
    }

    private static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new AuthInterceptor());
        builder.authenticator(new TokenAuthenticator());

        return builder.build();
    }

    public static WeatherApi getWeatherService() {
        return buildRetrofit().create(WeatherApi.class);
    }

}
