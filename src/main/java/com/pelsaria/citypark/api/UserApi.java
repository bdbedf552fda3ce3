/*
 * Declares the account endpoints: requesting an SMS code, logging in by SMS code or by password,
 * fetching the profile, changing the phone number or password, sending feedback, loading a content
 * page by code, and a startup call that returns UpdateAndAd. Both login paths return UserInfo, and
 * so does getUserInfo.
 */
package com.pelsaria.citypark.api;

import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.UpdateAndAd;
import com.pelsaria.citypark.entity.UserInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    @FormUrlEncoded
    @POST("user/sendSms")
    Observable<BaseResult> sendSmsCode(@Field("mobile") String mobile);

    /**
     * Both login methods take the mobile number plus a secret and return the same UserInfo
     * payload, so callers can handle either result in the same way.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResult<UserInfo>> login(@Field("mobile") String mobile, @Field("verify_code") String verify_code);

    @FormUrlEncoded
    @POST("user/passwordLogin")
    Observable<BaseResult<UserInfo>> passwordLogin(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * This call and getUpdateAndAd send no fields, so nothing about the user or device is in the
     * request body.
     */
    @POST("user/profile")
    Observable<BaseResult<UserInfo>> getUserInfo();

    @FormUrlEncoded
    @POST("index/content")
    Observable<BaseResult<String>> getPageContent(@Field("code") String code);

    @FormUrlEncoded
    @POST("feedback/create")
    Observable<BaseResult> feedback(@Field("content") String content);

    @FormUrlEncoded
    @POST("user/modifyMobile")
    Observable<BaseResult> changePhone(@Field("mobile") String mobile, @Field("verify_code") String verify_code);

    /**
     * Both the password and its confirmation are sent, and nothing here compares them.
     */
    @FormUrlEncoded
    @POST("user/modifyPassword")
    Observable<BaseResult> modifyPassword(@Field("password") String password, @Field("password_confirmation") String password_confirmation);

    @POST("index/start")
    Observable<BaseResult<UpdateAndAd>> getUpdateAndAd();
}
