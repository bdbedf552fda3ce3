package com.pelsaria.citypark.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.t;
import okhttp3.y;

import com.pelsaria.citypark.utils.data.UserCarStore;

/**
 * 请求头带上Token，响应头返回新Token时保存
 */

public class AuthInterceptor implements t {
    @Override
    public aa a(t.a chain) throws IOException {
        y.a request = chain.a().e();
        if (UserCarStore.getUserInfo() != null) {
            String token = UserCarStore.getUserInfo().getToken();
            if (!TextUtils.isEmpty(token)) {
                request.b("Authorization", UserCarStore.getUserInfo().getToken());
            }
        }
        aa response = chain.a(request.a());
        String authorization = response.a("Authorization");
        if (UserCarStore.getUserInfo() != null) {
            if (!TextUtils.isEmpty(authorization)) {
                UserCarStore.saveToken(authorization);
            }
        }
        return response;
    }
}
