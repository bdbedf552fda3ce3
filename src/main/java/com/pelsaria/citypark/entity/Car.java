/*
 * Carries one vehicle both as a local database row and as a Parcelable that can be put into an
 * Intent or Bundle. The full constructor takes every stored field in declaration order, and the
 * empty one leaves all at defaults. writeToParcel and Car(Parcel) must keep the same field order
 * and types, because a Parcel is read back by position, not by name.
 */
package com.pelsaria.citypark.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆信息，本地存于 CAR 表（见 CarDao）
 */
public class Car implements Parcelable {
    /**
     * ids is the local row key (column _id); id is the server's own id.
     */
    private Long ids;
    private int id;
    private int yun_user_media_no_id;
    private String prefix;
    private String number;
    private String frameno;
    private String engineno;
    /**
     * type is the plate colour code 1 to 4 that CarListAdapter turns into a label; power 2 marks
     * an electric car there.
     */
    private int type;
    private int power;
    /**
     * is_default and is_valid mean yes only when 1; CarListAdapter treats any other value as no.
     */
    private int is_default;
    private int is_valid;

    /**
     * Arguments follow field declaration order, ids first; ids is boxed and may be null.
     */
    public Car(Long ids, int id, int yun_user_media_no_id, String prefix, String number, String frameno, String engineno, int type, int power, int is_default, int is_valid) {
        this.ids = ids;
        this.id = id;
        this.yun_user_media_no_id = yun_user_media_no_id;
        this.prefix = prefix;
        this.number = number;
        this.frameno = frameno;
        this.engineno = engineno;
        this.type = type;
        this.power = power;
        this.is_default = is_default;
        this.is_valid = is_valid;
    }

    /**
     * Leaves ids and every string null and every int 0.
     */
    public Car() {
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

    public int getYun_user_media_no_id() {
        return yun_user_media_no_id;
    }

    public void setYun_user_media_no_id(int yun_user_media_no_id) {
        this.yun_user_media_no_id = yun_user_media_no_id;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFrameno() {
        return frameno;
    }

    public void setFrameno(String frameno) {
        this.frameno = frameno;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ids may be null, so it goes through writeValue; the reads below follow this order.
        dest.writeValue(this.ids);
        dest.writeInt(this.id);
        dest.writeInt(this.yun_user_media_no_id);
        dest.writeString(this.prefix);
        dest.writeString(this.number);
        dest.writeString(this.frameno);
        dest.writeString(this.engineno);
        dest.writeInt(this.type);
        dest.writeInt(this.power);
        dest.writeInt(this.is_default);
        dest.writeInt(this.is_valid);
    }

    protected Car(Parcel in) {
        // readValue returns the boxed Long or null, matching writeValue; the class loader lets it
        // resolve the stored type.
        this.ids = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readInt();
        this.yun_user_media_no_id = in.readInt();
        // A string written as null is read back as null.
        this.prefix = in.readString();
        this.number = in.readString();
        this.frameno = in.readString();
        this.engineno = in.readString();
        this.type = in.readInt();
        this.power = in.readInt();
        this.is_default = in.readInt();
        this.is_valid = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild a Car from a Parcel; newArray supplies
     * typed arrays.
     */
    public static final Creator<Car> CREATOR = new Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel source) {
            return new Car(source);
        }

        @Override
        public Car[] newArray(int size) {
            return new Car[size];
        }
    };
}
