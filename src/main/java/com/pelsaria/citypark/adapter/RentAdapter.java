/*
 * Binds each RentApply to an item_rent row: park, plate, start-to-end period, price and a status
 * label. Cancel and pay buttons are shown or hidden by status, and taps on them are registered as
 * child clicks for the holding screen.
 */
package com.pelsaria.citypark.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.entity.RentApply;
import com.pelsaria.citypark.utils.DateUtils;
import com.pelsaria.citypark.utils.NumberFormatter;

import java.util.List;

/**
 * 租用订单: one row per rent application. Cancel shows for status 1 and 2, pay for status 2, the
 * same rules RentOrderListActivity applies to the taps.
 */
public class RentAdapter extends BaseQuickAdapter<RentApply, BaseViewHolder> {

    public RentAdapter(List<RentApply> data, Context context) {
        super(R.layout.item_rent, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentApply item) {
        // setGone's flag means shown: status 2 shows both buttons, status 1 only cancel, any other
        // status neither.
        helper.setText(R.id.tvParkName, item.getPark_name())
                .setText(R.id.tvCarNumber, item.getPlate_number())
                .setText(R.id.tvRentTime, DateUtils.formatTimestamp(item.getStart_time())
                        + " - " + DateUtils.formatTimestamp(item.getEnd_time()))
                .setText(R.id.tvCost, NumberFormatter.formatChineseYuan(item.getPrice()))
                .setText(R.id.tvStatus, statusText(item.getStatus()))
                .setGone(R.id.btnCancel, item.getStatus() == 1 || item.getStatus() == 2)
                .setGone(R.id.btnPay, item.getStatus() == 2)
                .addOnClickListener(R.id.btnCancel, R.id.btnPay);
    }

    /**
     * Maps a status to a string resource id; 1, 2 and 3 have their own labels, and any other
     * value, 4 included, gets the cancelled label.
     */
    private int statusText(int status) {
        switch (status) {
            case 1:
                return R.string.rent_status_apply;
            case 2:
                return R.string.rent_status_unpaid;
            case 3:
                return R.string.rent_status_paid;
            default:
                return R.string.rent_status_cancel;
        }
    }
}
