package com.pelsaria.citypark.api;

import com.pelsaria.citypark.entity.BaseResult;
import com.pelsaria.citypark.entity.UpdateAndAd;
import com.pelsaria.citypark.entity.UserInfo;

import io.reactivex.e_2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    @FormUrlEncoded
    @POST("user/sendSms")
    e_2<BaseResult> sendSms(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/login")
    e_2<BaseResult<UserInfo>> login(@Field("mobile") String mobile, @Field("verify_code") String verify_code);

    @FormUrlEncoded
    @POST("user/passwordLogin")
    e_2<BaseResult<UserInfo>> passwordLogin(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * This call and getStartIndex send no fields, so nothing about the user or device is in the
     * request body.
     */
    @POST("user/profile")
    e_2<BaseResult<UserInfo>> getUserProfile();

    @FormUrlEncoded
    @POST("index/content")
    e_2<BaseResult<String>> getIndexContent(@Field("code") String code);

    @FormUrlEncoded
    @POST("feedback/create")
    e_2<BaseResult> createFeedback(@Field("content") String content);

    @FormUrlEncoded
    @POST("user/modifyMobile")
    e_2<BaseResult> modifyMobile(@Field("mobile") String mobile, @Field("verify_code") String verify_code);

    /**
     * Both values are sent as given. Nothing here checks that the password and its confirmation
     * match.
     */
    @FormUrlEncoded
    @POST("user/modifyPassword")
    e_2<BaseResult> modifyPassword(@Field("password") String password, @Field("password_confirmation") String password_confirmation);

    @POST("index/start")
    e_2<BaseResult<UpdateAndAd>> getStartIndex();
}
