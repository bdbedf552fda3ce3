/*
 * Holds the user's profile, session token and two flags, and is stored locally as one row. The
 * nine-argument constructor takes the stored fields in declaration order. car is not among them
 * and has only a getter, so this class offers no way to set or write back the car list.
 */
package com.pelsaria.citypark.entity;

import java.util.List;

/**
 * 用户信息，本地存于 USER_INFO 表（见 UserInfoDao）
 */
public class UserInfo {

    /**
     * ids is boxed and may be null; id is a plain int that defaults to 0.
     */
    private Long ids;
    private int id;
    private String mobile;
    private String nickname;
    private String avatar;
    /**
     * balance is kept as text, so any arithmetic on it needs parsing first.
     */
    private String balance;
    private String token;
    /**
     * isLogin and hasOrder default to false on new UserInfo(), and their getters use the get
     * prefix rather than is.
     */
    private boolean isLogin;
    private boolean hasOrder;
    /**
     * The user's cars as the server sends them with the user; not a column.
     */
    private List<Car> car;

    public UserInfo(Long ids, int id, String mobile, String nickname, String avatar, String balance, String token, boolean isLogin, boolean hasOrder) {
        this.ids = ids;
        this.id = id;
        this.mobile = mobile;
        this.nickname = nickname;
        this.avatar = avatar;
        this.balance = balance;
        this.token = token;
        this.isLogin = isLogin;
        this.hasOrder = hasOrder;
    }

    public UserInfo() {
    }

    public Long getIds() {
        return ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean getHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    public List<Car> getCar() {
        return car;
    }
}
