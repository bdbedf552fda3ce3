/*
 * Describes one car park for maps, lists and detail screens, and is Parcelable so it can be passed
 * between screens. distance is the only field with a setter; the rest are only read through
 * getters. writeToParcel and ParkInfo(Parcel) list the fields in one order with matching types,
 * since a Parcel carries no field names.
 */
package com.pelsaria.citypark.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 停车场信息（停车地图、租赁地图及列表、详情）
 */
public class ParkInfo implements Parcelable {

    private int parkId;
    private String name;
    private String address;
    private String image;
    /**
     * Coordinates come as text and are parsed where a map needs them.
     */
    private String lat;
    private String lon;
    /**
     * Filled in on the phone from the user's location, already formatted for display.
     */
    private String distance;
    /**
     * Prices are text; the day price applies between day_begin_time and day_end_time (HH:mm).
     */
    private String priceDay;
    private String priceNight;
    private String day_begin_time;
    private String day_end_time;
    private String night_begin_time;
    private String night_end_time;
    /**
     * spaceRemain fills the remain text in ParkListAdapter; the three rent fields are read only
     * through their own getters.
     */
    private int spaceRemain;
    private String rentPrice;
    private int rentRemain;
    private int rentTotal;

    public int getParkId() {
        return parkId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Stored as given and shown unchanged by ParkListAdapter, so any unit has to be part of the
     * string.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPriceDay() {
        return priceDay;
    }

    public String getPriceNight() {
        return priceNight;
    }

    public String getDay_begin_time() {
        return day_begin_time;
    }

    public String getDay_end_time() {
        return day_end_time;
    }

    public String getNight_begin_time() {
        return night_begin_time;
    }

    public String getNight_end_time() {
        return night_end_time;
    }

    public int getSpaceRemain() {
        return spaceRemain;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public int getRentRemain() {
        return rentRemain;
    }

    public int getRentTotal() {
        return rentTotal;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reads in ParkInfo(Parcel) follow this order and these types.
        dest.writeInt(this.parkId);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.image);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        // distance is parcelled with the rest, so a value set on this phone survives the trip to
        // another screen.
        dest.writeString(this.distance);
        dest.writeString(this.priceDay);
        dest.writeString(this.priceNight);
        dest.writeString(this.day_begin_time);
        dest.writeString(this.day_end_time);
        dest.writeString(this.night_begin_time);
        dest.writeString(this.night_end_time);
        dest.writeInt(this.spaceRemain);
        dest.writeString(this.rentPrice);
        dest.writeInt(this.rentRemain);
        dest.writeInt(this.rentTotal);
    }

    /**
     * Leaves strings null and ints 0; the Parcel constructor below is the other way to build one.
     */
    public ParkInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A new field must take the same position in
     * both, or every later field is read from the wrong place.
     */
    protected ParkInfo(Parcel in) {
        this.parkId = in.readInt();
        this.name = in.readString();
        this.address = in.readString();
        this.image = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.distance = in.readString();
        this.priceDay = in.readString();
        this.priceNight = in.readString();
        this.day_begin_time = in.readString();
        this.day_end_time = in.readString();
        this.night_begin_time = in.readString();
        this.night_end_time = in.readString();
        this.spaceRemain = in.readInt();
        this.rentPrice = in.readString();
        this.rentRemain = in.readInt();
        this.rentTotal = in.readInt();
    }

    /**
     * Android looks up this public static field by name when rebuilding a ParkInfo, as
     * getParcelableExtra does.
     */
    public static final Creator<ParkInfo> CREATOR = new Creator<ParkInfo>() {
        @Override
        public ParkInfo createFromParcel(Parcel source) {
            return new ParkInfo(source);
        }

        @Override
        public ParkInfo[] newArray(int size) {
            return new ParkInfo[size];
        }
    };
}
