package com.pelsaria.citypark.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Wraps any payload with a list row type. getItemType is what a multi-item adapter reads to choose
 * the row layout.
 */
public class OrderMultiple<T> implements MultiItemEntity {
    /**
     * These are candidate values for itemType, but the constructor and setItemType accept any int.
     */
    public static final int state1=1;
    public static final int state2=2;
    private int itemType;
    private T date;

    public OrderMultiple(int itemType, T t) {
        this.itemType = itemType;
        this.date = t;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public T getDate() {
        return date;
    }

    public void setDate(T date) {
        this.date = date;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
