/*
 * Connects RentMapActivity's annotated fields and click method to the inflated views using
 * ButterKnife helpers. For each id it finds the view under source, casts it to the field's type
 * and stores it on the target. The five clickable views also get a debouncing listener that
 * forwards to onViewClicked, and these views are kept in fields of this class.
 */
package com.pelsaria.citypark.ui.rent;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pelsaria.citypark.R;

/**
 * Holds the target and the clickable views so they stay reachable after the constructor returns.
 */
public class RentMapActivity_ViewBinding implements Unbinder {

    private RentMapActivity target;
    private View tvBackView;
    private View tvListView;
    private View linNavView;
    private View ivNavView;
    private View tvSearchView;

    /**
     * Runs once per bind, with source as the root that is searched. findRequiredView fails if an
     * id is absent and castView fails if a view has another type, and the given text names the
     * field in the error.
     */
    public RentMapActivity_ViewBinding(final RentMapActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
        tvBackView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onViewClicked once.
        tvBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvList, "field 'tvList' and method 'onViewClicked'");
        target.tvList = Utils.castView(view, R.id.tvList, "field 'tvList'", TextView.class);
        tvListView = view;
        tvListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without a click binding are looked up and cast in a single step and get no
        // listener.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tvParkName, "field 'tvParkName'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tvParkAddress = Utils.findRequiredViewAsType(source, R.id.tvParkAddress, "field 'tvParkAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linNav, "field 'linNav' and method 'onViewClicked'");
        target.linNav = Utils.castView(view, R.id.linNav, "field 'linNav'", LinearLayout.class);
        linNavView = view;
        linNavView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNav, "field 'ivNav' and method 'onViewClicked'");
        target.ivNav = Utils.castView(view, R.id.ivNav, "field 'ivNav'", ImageView.class);
        ivNavView = view;
        ivNavView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tvSearch gets a click listener too, but onViewClicked has no case for its id.
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", AppCompatAutoCompleteTextView.class);
        tvSearchView = view;
        tvSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
