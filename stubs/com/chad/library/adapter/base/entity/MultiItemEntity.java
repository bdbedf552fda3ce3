// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity, a library no registry serves: a row that names its type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
