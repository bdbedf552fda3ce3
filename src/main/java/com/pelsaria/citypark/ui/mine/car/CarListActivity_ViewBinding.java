/*
 * Binds CarListActivity's views by id into its fields and routes clicks on tvRight and imgLeft to
 * onViewClicked through debouncing listeners, which filter out rapid repeat clicks. unbind
 * reverses the field assignments.
 */
package com.pelsaria.citypark.ui.mine.car;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class CarListActivity_ViewBinding implements Unbinder {
    private CarListActivity target;
    private View viewTvRight;
    private View viewImgLeft;

    public CarListActivity_ViewBinding(final CarListActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // absent from source. The found view is also kept in viewTvRight, next to the cast field.
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        viewTvRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // imgLeft gets the same treatment, so both clicks reach one method that tells them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
        viewImgLeft = view;
        viewImgLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }


    @Override
    public void unbind() {
        CarListActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the four activity fields that the constructor assigned.
        target.tvRight = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.imgLeft = null;

    }
}
