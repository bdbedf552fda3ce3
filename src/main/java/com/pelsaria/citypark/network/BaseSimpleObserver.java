/*
 * Observer for requests whose BaseResult carries no data the caller needs. Success calls
 * onSuccess, result code 9994 shows token_error and calls onTokenError, and any other code is only
 * toasted. Transport and parse errors map to the same messages as BaseResultObserver, and onError
 * or onComplete dismisses the loading dialog.
 */
package com.pelsaria.citypark.network;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.utils.LoadingDialogs;
import com.pelsaria.citypark.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseSimpleObserver implements Observer<BaseResult> {

    private Context context;

    public BaseSimpleObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(BaseResult baseResult) {
        handleResult(baseResult);
    }

    /**
     * The Disposable is discarded, so the request cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    public void handleResult(BaseResult result) {
        if (result.isSuccess()) {
            onSuccess();
        } else if (result.getCode() == 9994) {
            ToastUtils.showToast(R.string.token_error);
            onTokenError();
        } else {
            // Other failure codes reach no subclass hook. The toast joins code and message without
            // spacing, so code 500 with message busy shows code:500msg:busy.
            ToastUtils.showToast("code:" + result.getCode() + "msg:" + result.getMessage());
        }
    }

    /**
     * Token过期
     */
    protected abstract void onTokenError();

    /**
     * 请求成功
     */
    protected abstract void onSuccess();

    @Override
    public void onError(Throwable throwable) {
        LoadingDialogs.dismissProgress(context);
        String errorMsg;
        // HttpException carries the HTTP status, so a 404 response shows 网络连接错误404.
        // ConnectException covers a refused or unreachable connection.
        if (throwable instanceof HttpException) {
            // 网络错误
            HttpException httpException = (HttpException) throwable;
            errorMsg = "网络连接错误" + httpException.code();
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // 均视为解析错误
            errorMsg = "数据解析错误";
        } else if (throwable instanceof ConnectException) {
            // 连接错误
            errorMsg = "网络连接失败，请检查";
        } else {
            // 未知错误
            errorMsg = "未知错误";
        }
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onComplete() {
        LoadingDialogs.dismissProgress(context);
    }
}
