/*
 * Binds a list of plain strings to the item_appoint row layout, writing each string into the
 * park-name text view; the list is handed to the base adapter as given.
 */
package com.pelsaria.citypark.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.citypark.R;

import java.util.List;

/**
 * 预约页面的停车场列表：每行一个停车场名称
 */
public class AppointAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AppointAdapter(List<String> data, Context context) {
        super(R.layout.item_appoint, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvParkName, item);
    }
}
