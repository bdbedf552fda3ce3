/*
 * Carries an Android version string, an Android upgrade link, an iOS version number and an ad
 * image reference as plain fields with getters and setters.
 */
package com.pelsaria.citypark.entity;

/**
 * 升级和广告
 */

public class UpdateAndAd {
    private String android_version;
    private String android_upgradeurl;
    /**
     * iOS_version is an int while android_version is a String, so the two cannot be compared
     * without conversion.
     */
    private int iOS_version;
    private String ad_img;

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_upgradeurl() {
        return android_upgradeurl;
    }

    public void setAndroid_upgradeurl(String android_upgradeurl) {
        this.android_upgradeurl = android_upgradeurl;
    }

    public int getIOS_version() {
        return iOS_version;
    }

    public void setIOS_version(int iOS_version) {
        this.iOS_version = iOS_version;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }
}
