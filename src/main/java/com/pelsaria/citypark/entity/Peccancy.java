/*
 * Parcelable so violations can travel inside the PeccancyData extra that TrafficDetailActivity
 * reads. That screen turns each one into a text row. time, address and reason are text shown as
 * given, while fine and point are ints.
 */
package com.pelsaria.citypark.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条违章记录：时间、地点、原因、罚款和扣分
 */
public class Peccancy implements Parcelable {

    private String time;
    private String address;
    private String reason;
    private int fine;
    private int point;

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getReason() {
        return reason;
    }

    public int getFine() {
        return fine;
    }

    public int getPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reads in Peccancy(Parcel) follow this order and these types.
        dest.writeString(this.time);
        dest.writeString(this.address);
        dest.writeString(this.reason);
        dest.writeInt(this.fine);
        dest.writeInt(this.point);
    }

    /**
     * Leaves the strings null and fine and point at 0.
     */
    public Peccancy() {
    }

    /**
     * Reads fields back in the order writeToParcel wrote them, so the two must change together.
     */
    protected Peccancy(Parcel in) {
        this.time = in.readString();
        this.address = in.readString();
        this.reason = in.readString();
        this.fine = in.readInt();
        this.point = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild a Peccancy from a Parcel.
     */
    public static final Creator<Peccancy> CREATOR = new Creator<Peccancy>() {
        @Override
        public Peccancy createFromParcel(Parcel source) {
            return new Peccancy(source);
        }

        @Override
        public Peccancy[] newArray(int size) {
            return new Peccancy[size];
        }
    };
}
