/*
 * Pairs any payload with an item type, so a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library can pick a row layout through getItemType.
 */
package com.pelsaria.citypark.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderMultiple<T> implements MultiItemEntity {
    /**
     * Neither the constructor nor setItemType limits itemType to these two constants.
     */
    public static final int TYPE_UNPAID = 1;
    public static final int TYPE_PAID = 2;
    private int itemType;
    private T data;

    public OrderMultiple(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
