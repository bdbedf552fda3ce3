/*
 * Handles HTTP authentication challenges from OkHttp by sending the user back to the login screen
 * instead of supplying new credentials. The toast and navigation run later on the main thread,
 * independent of the failing call.
 */
package com.pelsaria.citypark.network;

import android.content.Intent;

import com.pelsaria.citypark.R;
import com.pelsaria.citypark.app.BaseApplication;
import com.pelsaria.citypark.ui.login.LoginActivity;
import com.pelsaria.citypark.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.Request;

public class TokenAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // 登录失效：延迟500毫秒后在主线程提示并跳转登录页，不重试请求
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ToastUtils.showToast(R.string.login_status_invalid);
                        Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the Application context, not from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getInstance().startActivity(intent);
                    }
                });
        // Returning null tells OkHttp to give up, so the 401 response reaches the caller, and the
        // observers report it through onError.
        return null;
    }
}
