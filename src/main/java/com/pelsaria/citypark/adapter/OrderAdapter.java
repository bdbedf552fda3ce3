/*
 * Shows orders of two kinds in one list. Each OrderMultiple carries an item type and the OrderInfo
 * it wraps, and the type picks the row layout registered in the constructor. Both layouts share
 * the park, plate and entry-time views, and only the paid layout has tvCost.
 */
package com.pelsaria.citypark.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.entity.OrderInfo;
import com.pelsaria.citypark.entity.OrderMultiple;
import com.pelsaria.citypark.utils.DateUtils;
import com.pelsaria.citypark.utils.NumberFormatter;

import java.util.List;

/**
 * 订单列表：type 1 未支付的订单，type 2 已支付的订单（OrderActivity 按 payStatus 设定）
 */
public class OrderAdapter extends BaseMultiItemQuickAdapter<OrderMultiple<OrderInfo>, BaseViewHolder> {

    public OrderAdapter(List<OrderMultiple<OrderInfo>> data, Context context) {
        super(data);
        // Both types are registered here because the base adapter looks up each row's layout by
        // the item's type.
        addItemType(OrderMultiple.TYPE_UNPAID, R.layout.item_order_unpaid);
        addItemType(OrderMultiple.TYPE_PAID, R.layout.item_order_paid);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMultiple<OrderInfo> item) {
        OrderInfo order = item.getData();
        // The formatted entry time is the single argument fitted into the order_input_time string
        // resource.
        helper.setText(R.id.tvParkName, order.getParkName())
                .setText(R.id.tvCarNumber, order.getMediaNo())
                .setText(R.id.tvInputTime, mContext.getString(R.string.order_input_time, DateUtils.formatTimestamp(order.getInputTime())));
        // Only the paid row has the amount paid.
        if (item.getItemType() == OrderMultiple.TYPE_PAID) {
            helper.setText(R.id.tvCost, NumberFormatter.formatChineseYuan(order.getPaidAmount()));
        }
    }
}
