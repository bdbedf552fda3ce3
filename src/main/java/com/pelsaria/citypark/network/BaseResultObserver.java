/*
 * Observer for requests whose body is a BaseResult wrapping typed data. onNext sorts each result
 * into onData, onEmptyData or onFailure, and onError turns transport and parse failures into a
 * toast. Both terminal callbacks dismiss the loading dialog, so the dialog closes whether the call
 * succeeds or fails.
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

public abstract class BaseResultObserver<T> implements Observer<BaseResult<T>> {

    private Context context;

    public BaseResultObserver(Context context) {
        this.context = context;
    }

    /**
     * 请求返回RxJava走该方法
     *
     * @param result 请求返回的数据
     */
    @Override
    public void onNext(BaseResult<T> result) {
        handleResult(result);
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the request itself.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * A successful result with null data shows data_null and goes to onEmptyData. Result code 9994
     * shows token_error and also goes to onEmptyData, so subclasses see both cases through
     * onEmptyData alone.
     */
    public void handleResult(BaseResult<T> result) {
        if (result.isSuccess()) {
            T data = result.getData();
            if (data != null) {
                onData(data);
            } else {
                ToastUtils.showToast(R.string.data_null);
                onEmptyData();
            }
        } else if (result.getCode() == 9994) {
            ToastUtils.showToast(R.string.token_error);
            onEmptyData();
        } else {
            onFailure(result);
        }
    }

    /**
     * 服务器返回数据，但请求失败，提示返回的错误信息Message
     *
     * @param result 返回的错误信息
     */
    protected void onFailure(BaseResult<T> result) {
        ToastUtils.showToast(result.getMessage());
    }

    /**
     * 响应数据成功
     *
     * @param data T
     */
    protected abstract void onData(T data);

    /**
     * 空数据
     */
    protected abstract void onEmptyData();

    /**
     * 回调请求异常
     *
     * @param throwable 请求异常
     */
    @Override
    public void onError(Throwable throwable) {
        LoadingDialogs.dismissProgress(context);
        String errorMsg;
        // Non-2xx HTTP responses arrive here as HttpException. For example, a 401 that
        // TokenAuthenticator declines to retry shows 网络连接错误401.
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

    /**
     * 回调请求完成
     */
    @Override
    public void onComplete() {
        LoadingDialogs.dismissProgress(context);
    }
}
