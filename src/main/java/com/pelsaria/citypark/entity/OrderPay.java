/*
 * Payment parameters are exposed through getters only; each JSON key matches its field name except
 * for packageX.
 */
package com.pelsaria.citypark.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 支付参数：支付宝用 order_string，微信用其余各项
 */
public class OrderPay {

    private String order_string;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so the field takes another name and SerializedName maps the JSON
     * key "package" onto it for Gson.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getOrder_string() {
        return order_string;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
