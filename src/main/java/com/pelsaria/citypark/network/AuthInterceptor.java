/*
 * Reads the token from UserCarStore on every call, so a token saved from one response is sent with
 * the next request. Both ApiClient and WeatherClient install this interceptor.
 */
package com.pelsaria.citypark.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.pelsaria.citypark.utils.data.UserCarStore;

/**
 * 请求头带上Token，响应头返回新Token时保存
 */

public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (UserCarStore.getUserInfo() != null) {
            String token = UserCarStore.getUserInfo().getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", token);
            }
        }
        Response response = chain.proceed(builder.build());
        String authorization = response.header("Authorization");
        // A returned token is saved only while UserCarStore has user info; a missing or empty
        // header leaves the stored token unchanged.
        if (UserCarStore.getUserInfo() != null) {
            if (!TextUtils.isEmpty(authorization)) {
                UserCarStore.saveToken(authorization);
            }
        }
        return response;
    }
}
