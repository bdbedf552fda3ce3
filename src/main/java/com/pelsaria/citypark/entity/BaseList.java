/*
 * Generic, so one page wrapper serves any item type; it has no setters, only reads.
 */
package com.pelsaria.citypark.entity;

import java.util.List;

/**
 * 分页列表：total 是总条数，list 是当前页
 */
public class BaseList<T> {

    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
