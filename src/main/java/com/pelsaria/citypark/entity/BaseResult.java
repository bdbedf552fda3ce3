package com.pelsaria.citypark.entity;

/**
 * 接口返回的统一外层：code、message 和 data
 */
public class BaseResult<T> {

    /**
     * 200 is success. 9994 is the token error that the observers handle themselves.
     */
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
