package com.pelsaria.citypark.entity;

/**
 * 租赁申请（我的租赁订单列表）
 */
public class RentApply {
    /**
     * start_time and end_time are the longs sent with the application; price is text.
     * status: 1 and 2 may be cancelled, 2 may be paid, 4 is cancelled.
     */
    private int rent_apply_id;
    private String park_name;
    private String plate_number;
    private long start_time;
    private long end_time;
    private String price;
    private int status;

    public int getRent_apply_id() {
        return rent_apply_id;
    }

    public String getPark_name() {
        return park_name;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
