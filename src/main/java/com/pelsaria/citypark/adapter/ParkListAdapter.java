/*
 * Binds each ParkInfo to an item_park_list row showing name, address, distance and remaining
 * spaces.
 */
package com.pelsaria.citypark.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.entity.ParkInfo;

import java.util.List;

/**
 * 停车场列表: name, address, the distance the map screen stored and the spaces left.
 */
public class ParkListAdapter extends BaseQuickAdapter<ParkInfo, BaseViewHolder> {

    public ParkListAdapter(List<ParkInfo> data, Context context) {
        super(R.layout.item_park_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkInfo item) {
        // distance is shown exactly as stored, so it stays blank until setDistance has been
        // called; spaceRemain is the one argument of the remain string resource.
        helper.setText(R.id.tvParkName, item.getName())
                .setText(R.id.tvParkAddress, item.getAddress())
                .setText(R.id.tvDistance, item.getDistance())
                .setText(R.id.tvRemain, mContext.getString(R.string.remain, item.getSpaceRemain()));
    }
}
