/*
 * Fills one item_car_list row per Car, with the plate built from prefix and number, and the icon,
 * validation text and default label chosen by power, is_valid and is_default. Taps on validate,
 * edit and set-default are registered as child clicks. The screen holding the adapter gets them
 * through the base adapter's child-click listener, not in this class.
 */
package com.pelsaria.citypark.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.citypark.R;
import com.pelsaria.citypark.entity.Car;

import java.util.List;

/**
 * 我的车辆列表：车牌、车牌颜色、动力类型、验证状态，以及去验证、编辑、设为默认
 */
public class CarListAdapter extends BaseQuickAdapter<Car, BaseViewHolder> {

    public CarListAdapter(List<Car> data, Context context) {
        super(R.layout.item_car_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Car item) {
        // The plate is plain concatenation, so prefix "A" and number "12345" show "A12345"; power
        // 2 picks the electric icon and any other value the petrol one.
        helper.setText(R.id.tvCarNumber, item.getPrefix() + item.getNumber())
                .setImageResource(R.id.ivCarType, item.getPower() == 2 ? R.mipmap.ic_electric_car : R.mipmap.ic_petrol_car)
                .setText(R.id.tvCarValid, item.getIs_valid() == 1 ? R.string.my_car_has_validate : R.string.my_car_not_validate)
                // Only a car not yet validated offers validation.
                .setGone(R.id.btnCatGoValidate, item.getIs_valid() != 1)
                .setText(R.id.tvSetDefault, item.getIs_default() == 1 ? R.string.car_list_default : R.string.car_list_set_default)
                .addOnClickListener(R.id.btnCatGoValidate, R.id.tvCarEdit, R.id.tvSetDefault);
        // 1 blue, 2 yellow, 3 black, 4 green, as on the mine screen
        switch (item.getType()) {
            // A type outside 1 to 4 sets no text, so a recycled row keeps whatever colour label it
            // showed before.
            case 1:
                helper.setText(R.id.tvCarPai, R.string.blue_card);
                break;
            case 2:
                helper.setText(R.id.tvCarPai, R.string.yellow_card);
                break;
            case 3:
                helper.setText(R.id.tvCarPai, R.string.black_card);
                break;
            case 4:
                helper.setText(R.id.tvCarPai, R.string.green_card);
                break;
        }
    }
}
