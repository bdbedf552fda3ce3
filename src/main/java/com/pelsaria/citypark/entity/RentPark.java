/*
 * Holds a parking lot's location, opening hours, pricing, space counts and rental state as plain
 * fields with getters and setters. It has no logic, validation or serialization of its own: every
 * setter stores its value unchanged and every getter returns it. Accessor names keep the
 * underscores of the field names, for example getYun_park_id for yun_park_id.
 */
package com.pelsaria.citypark.entity;

public class RentPark {

    private int id;
    /**
     * yun_park_id is a separate int from id; this class neither links nor compares the two.
     */
    private int yun_park_id;
    private String name;
    private String address;
    private String image;
    /**
     * latitude and longitude are strings, so map or distance code must parse them, and a null or
     * non-numeric value only causes a failure at that point.
     */
    private String latitude;
    private String longitude;
    /**
     * Every time field is a string with no format enforced here, so business, day and night ranges
     * cannot be compared without parsing them first.
     */
    private String business_begin_time;
    private String business_end_time;
    private int price_type;
    /**
     * Prices mix types: capped_price, day_price and rent_price are strings while night_price is a
     * double, so day and night prices cannot be compared directly. night_price defaults to 0.0
     * when unset.
     */
    private String capped_price;
    private String day_price;
    private String day_begin_time;
    private String day_end_time;
    private double night_price;
    private String night_begin_time;
    private String night_end_time;
    private int status;
    private int type;
    /**
     * spaceTotal and spaceRemain are set independently, and nothing keeps spaceRemain between 0
     * and spaceTotal. Occupancy derived from them, for example 40 total minus 12 remaining giving
     * 28 taken, can come out negative or larger than the total.
     */
    private int spaceTotal;
    private int spaceRemain;
    private String rent_price;
    private int rent_status;
    /**
     * is_charging is an int rather than a boolean, so any meaning of its values is up to the
     * caller; it defaults to 0.
     */
    private int is_charging;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYun_park_id() {
        return yun_park_id;
    }

    public void setYun_park_id(int yun_park_id) {
        this.yun_park_id = yun_park_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBusiness_begin_time() {
        return business_begin_time;
    }

    public void setBusiness_begin_time(String business_begin_time) {
        this.business_begin_time = business_begin_time;
    }

    public String getBusiness_end_time() {
        return business_end_time;
    }

    public void setBusiness_end_time(String business_end_time) {
        this.business_end_time = business_end_time;
    }

    public int getPrice_type() {
        return price_type;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public String getCapped_price() {
        return capped_price;
    }

    public void setCapped_price(String capped_price) {
        this.capped_price = capped_price;
    }

    public String getDay_price() {
        return day_price;
    }

    public void setDay_price(String day_price) {
        this.day_price = day_price;
    }

    public String getDay_begin_time() {
        return day_begin_time;
    }

    public void setDay_begin_time(String day_begin_time) {
        this.day_begin_time = day_begin_time;
    }

    public String getDay_end_time() {
        return day_end_time;
    }

    public void setDay_end_time(String day_end_time) {
        this.day_end_time = day_end_time;
    }

    public double getNight_price() {
        return night_price;
    }

    public void setNight_price(double night_price) {
        this.night_price = night_price;
    }

    public String getNight_begin_time() {
        return night_begin_time;
    }

    public void setNight_begin_time(String night_begin_time) {
        this.night_begin_time = night_begin_time;
    }

    public String getNight_end_time() {
        return night_end_time;
    }

    public void setNight_end_time(String night_end_time) {
        this.night_end_time = night_end_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpaceTotal() {
        return spaceTotal;
    }

    public void setSpaceTotal(int spaceTotal) {
        this.spaceTotal = spaceTotal;
    }

    public int getSpaceRemain() {
        return spaceRemain;
    }

    public void setSpaceRemain(int spaceRemain) {
        this.spaceRemain = spaceRemain;
    }

    public String getRent_price() {
        return rent_price;
    }

    public void setRent_price(String rent_price) {
        this.rent_price = rent_price;
    }

    public int getRent_status() {
        return rent_status;
    }

    public void setRent_status(int rent_status) {
        this.rent_status = rent_status;
    }

    public int getIs_charging() {
        return is_charging;
    }

    public void setIs_charging(int is_charging) {
        this.is_charging = is_charging;
    }
}
