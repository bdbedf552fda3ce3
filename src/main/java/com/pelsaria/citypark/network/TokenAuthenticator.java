package com.pelsaria.citypark.network;

import android.content.Intent;

import com.pelsaria.citypark.R;
import com.pelsaria.citypark.app.BaseApplication;
import com.pelsaria.citypark.ui.login.LoginActivity;
import com.pelsaria.citypark.utils.ToastUtils;

import io.reactivex.a.b.a;
import io.reactivex.e;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.y;

public class TokenAuthenticator implements okhttp3.b {

    @Override
    public y a(ac route, aa response) throws IOException {
        // 登录失效：延迟500毫秒后在主线程提示并跳转登录页，不重试请求
        e.a(500, TimeUnit.MILLISECONDS)
                .b(io.reactivex.f.a.d())
                .a(a.a())
                .b(new io.reactivex.b.d<Long>() {
                    @Override
                    public void a(Long aLong) throws Exception {
                        ToastUtils.showToast(R.string.login_status_invalid);
                        Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getInstance().startActivity(intent);
                    }
                });
        return null;
    }
}
