/*
 * Bundles a count, two totals and a list of Peccancy records, and parcels them so they can pass
 * between Android components. The three ints are written first and the list last, and the Parcel
 * constructor reads them back in the same order.
 */
package com.pelsaria.citypark.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 违章数据
 */
public class PeccancyData implements Parcelable {

    /**
     * totalCount is stored as given and is not recomputed from the list size, so the two can
     * differ.
     */
    private int totalCount;
    private int totalMoney;
    private int totalFen;
    private ArrayList<Peccancy> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTotalFen() {
        return totalFen;
    }

    public void setTotalFen(int totalFen) {
        this.totalFen = totalFen;
    }

    public ArrayList<Peccancy> getList() {
        return list;
    }

    public void setList(ArrayList<Peccancy> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalCount);
        dest.writeInt(this.totalMoney);
        dest.writeInt(this.totalFen);
        // writeTypedList parcels each element with its own writeToParcel. A null list is written
        // as a length of -1, and createTypedArrayList then returns null rather than an empty list.
        dest.writeTypedList(this.list);
    }

    public PeccancyData() {
    }

    protected PeccancyData(Parcel in) {
        this.totalCount = in.readInt();
        this.totalMoney = in.readInt();
        this.totalFen = in.readInt();
        this.list = in.createTypedArrayList(Peccancy.CREATOR);
    }

    public static final Creator<PeccancyData> CREATOR = new Creator<PeccancyData>() {
        @Override
        public PeccancyData createFromParcel(Parcel source) {
            return new PeccancyData(source);
        }

        @Override
        public PeccancyData[] newArray(int size) {
            return new PeccancyData[size];
        }
    };
}
