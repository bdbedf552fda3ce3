/*
 * Fills the activity's view fields by id and routes taps on tvBack to onViewClicked. unbind undoes
 * both. Each view is required, so binding fails if the layout lacks any of the four ids.
 * tvBackView is kept only so its click listener can be removed later.
 */
package com.pelsaria.citypark.ui.rent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class RentOrderListActivity_ViewBinding implements Unbinder {
    private RentOrderListActivity target;

    private View tvBackView;

    public RentOrderListActivity_ViewBinding(final RentOrderListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
        tvBackView = view;
        // Butter Knife's debouncing listener suppresses rapid repeat taps, so a quick double tap
        // calls finish through onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RentOrderListActivity target = this.target;
        // unbind may run only once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // Removing the listener stops the back view from keeping the destroyed activity reachable
        // through the anonymous listener.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
