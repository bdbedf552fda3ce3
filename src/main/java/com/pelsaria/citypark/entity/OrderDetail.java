/*
 * Holds one order's full details for display. It declares no setters, so the fields are only read
 * through getters.
 */
package com.pelsaria.citypark.entity;

/**
 * 订单详情
 */
public class OrderDetail {
    /**
     * Times are timestamps (0 when not yet reached); money and timeCount (minutes) are text.
     */
    private String parkOrderId;
    private String parkName;
    private String mediaNo;
    private int payStatus;
    private int customerType;
    private long inputTime;
    private long outputTime;
    private long payTime;
    private String timeCount;
    private String amount;
    private String paidAmount;
    /**
     * shouldPay is a third money value kept as text beside amount and paidAmount. Nothing here
     * parses them, so a caller needing arithmetic converts them first.
     */
    private String shouldPay;

    public String getParkOrderId() {
        return parkOrderId;
    }

    public String getParkName() {
        return parkName;
    }

    public String getMediaNo() {
        return mediaNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getCustomerType() {
        return customerType;
    }

    public long getInputTime() {
        return inputTime;
    }

    public long getOutputTime() {
        return outputTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getShouldPay() {
        return shouldPay;
    }
}
