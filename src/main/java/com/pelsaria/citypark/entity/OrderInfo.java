/*
 * Holds one parking order's fields and moves them between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed order, the Parcel constructor reads them back in
 * that same order, and CREATOR gives the framework that constructor when it rebuilds an instance
 * or an array. No value is checked or converted: setters store what they get and getters return it
 * unchanged. Money-like values such as amount, discAmount, paidAmount, payMoney and shouldPay are
 * kept as strings, while inputTime, createTime and payTime are longs and outputTime is a string.
 */
package com.pelsaria.citypark.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单信息
 */
public class OrderInfo implements Parcelable {
    /**
     * Declaration order here has no effect on parceling; only the sequence used in writeToParcel
     * and the Parcel constructor matters.
     */
    private int orderId;
    private String parkOrderId;
    private int userId;
    private int parkId;
    /**
     * inputTime is a long but outputTime is a String, so code that compares entry and exit times
     * has to convert one of them first.
     */
    private long inputTime;
    private String outputTime;
    private String mediaNo;
    private int payStatus;
    private String payMoney;
    private int payType;
    private String payOrderNumber;
    private String accountNo;
    private String timeCount;
    /**
     * amount, discAmount and paidAmount are independent strings; nothing in this class computes
     * one from the others or keeps paidAmount equal to amount minus discAmount.
     */
    private String amount;
    private String discAmount;
    private String paidAmount;
    private long createTime;
    private int cloudAppId;
    private long payTime;
    private int orderStatus;
    private String shouldPay;
    private int customerType;
    private String parkName;
    private String address;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getParkOrderId() {
        return parkOrderId;
    }

    public void setParkOrderId(String parkOrderId) {
        this.parkOrderId = parkOrderId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getParkId() {
        return parkId;
    }

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public long getInputTime() {
        return inputTime;
    }

    public void setInputTime(long inputTime) {
        this.inputTime = inputTime;
    }

    public String getOutputTime() {
        return outputTime;
    }

    public void setOutputTime(String outputTime) {
        this.outputTime = outputTime;
    }

    public String getMediaNo() {
        return mediaNo;
    }

    public void setMediaNo(String mediaNo) {
        this.mediaNo = mediaNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiscAmount() {
        return discAmount;
    }

    public void setDiscAmount(String discAmount) {
        this.discAmount = discAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCloudAppId() {
        return cloudAppId;
    }

    public void setCloudAppId(int cloudAppId) {
        this.cloudAppId = cloudAppId;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel carries no special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format, and the Parcel constructor must read the same
        // types in the same sequence. A new field has to go in at the same position in both
        // places. A mismatch shifts every later read: for example, an extra writeString placed
        // before userId would make userId read the bytes meant for that string.
        dest.writeInt(this.orderId);
        // writeString accepts null and readString returns null for it, so unset string fields
        // survive the round trip as null.
        dest.writeString(this.parkOrderId);
        dest.writeInt(this.userId);
        dest.writeInt(this.parkId);
        dest.writeLong(this.inputTime);
        dest.writeString(this.outputTime);
        dest.writeString(this.mediaNo);
        dest.writeInt(this.payStatus);
        dest.writeString(this.payMoney);
        dest.writeInt(this.payType);
        dest.writeString(this.payOrderNumber);
        dest.writeString(this.accountNo);
        dest.writeString(this.timeCount);
        dest.writeString(this.amount);
        dest.writeString(this.discAmount);
        dest.writeString(this.paidAmount);
        dest.writeLong(this.createTime);
        dest.writeInt(this.cloudAppId);
        dest.writeLong(this.payTime);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.shouldPay);
        dest.writeInt(this.customerType);
        dest.writeString(this.parkName);
        dest.writeString(this.address);
    }

    /**
     * Leaves ints and longs at 0 and strings at null, and a parcel round trip reproduces exactly
     * those defaults for any field left unset.
     */
    public OrderInfo() {
    }

    /**
     * Rebuilds an order from a parcel written by writeToParcel; each read consumes the next value,
     * so this sequence mirrors that method line for line.
     */
    protected OrderInfo(Parcel in) {
        this.orderId = in.readInt();
        this.parkOrderId = in.readString();
        this.userId = in.readInt();
        this.parkId = in.readInt();
        this.inputTime = in.readLong();
        this.outputTime = in.readString();
        this.mediaNo = in.readString();
        this.payStatus = in.readInt();
        this.payMoney = in.readString();
        this.payType = in.readInt();
        this.payOrderNumber = in.readString();
        this.accountNo = in.readString();
        this.timeCount = in.readString();
        this.amount = in.readString();
        this.discAmount = in.readString();
        this.paidAmount = in.readString();
        this.createTime = in.readLong();
        this.cloudAppId = in.readInt();
        this.payTime = in.readLong();
        this.orderStatus = in.readInt();
        this.shouldPay = in.readString();
        this.customerType = in.readInt();
        this.parkName = in.readString();
        this.address = in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR, which the framework looks up to
     * recreate OrderInfo instances; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
