/*
 * Binds each OrderInfo to an item_home row with park name, plate (mediaNo), entry time and amount.
 * The time goes through DateUtils.formatTimestamp and the amount through
 * NumberFormatter.formatChineseYuan, so those two helpers decide the shown formats.
 */
package com.pelsaria.citypark.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.entity.OrderInfo;
import com.pelsaria.citypark.utils.DateUtils;
import com.pelsaria.citypark.utils.NumberFormatter;

import java.util.List;

/**
 * 首页当前订单: one row per order not yet paid, with park, plate, entry time and amount.
 */
public class HomeAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public HomeAdapter(List<OrderInfo> data, Context context) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        // All four views are set on every bind, so a recycled row never keeps another order's
        // text.
        helper.setText(R.id.tvParkName, item.getParkName())
                .setText(R.id.tvCarNumber, item.getMediaNo())
                .setText(R.id.tvInputTime, DateUtils.formatTimestamp(item.getInputTime()))
                .setText(R.id.tvAmount, NumberFormatter.formatChineseYuan(item.getAmount()));
    }
}
