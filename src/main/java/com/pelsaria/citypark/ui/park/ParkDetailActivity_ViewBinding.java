/*
 * Wires ParkDetailActivity's views into its fields and sends taps on the back text and the
 * navigation icon to its onViewClicked(View). Every view is required, so a missing id or a wrong
 * class makes the constructor throw with the field named. unbind() nulls the fields and removes
 * both listeners, and a second call throws.
 */
package com.pelsaria.citypark.ui.park;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class ParkDetailActivity_ViewBinding implements Unbinder {
    private ParkDetailActivity target;

    private View tvBackView;

    /**
     * The navigation icon is kept separately so its listener can still be removed after unbind()
     * nulls target.ivNvi.
     */
    private View ivNviView;

    public ParkDetailActivity_ViewBinding(final ParkDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tvParkName, "field 'tvParkName'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivParkPic = Utils.findRequiredViewAsType(source, R.id.ivParkPic, "field 'ivParkPic'", ImageView.class);
        target.tvParkDir = Utils.findRequiredViewAsType(source, R.id.tvParkDir, "field 'tvParkDir'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        // This is the second of the two clickable views, and it shares the tvBack handler, which
        // decides what to do from the view id.
        view = Utils.findRequiredView(source, R.id.ivNvi, "field 'ivNvi' and method 'onViewClicked'");
        target.ivNvi = Utils.castView(view, R.id.ivNvi, "field 'ivNvi'", ImageView.class);
        ivNviView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tvParkTime, "field 'tvParkTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ParkDetailActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.tvParkName = null;
        target.toolbar = null;
        target.ivParkPic = null;
        target.tvParkDir = null;
        target.tvDistance = null;
        target.ivNvi = null;
        target.tvPrice = null;
        target.tvParkTime = null;

        // Listeners are removed after the fields are cleared, using the saved view references,
        // because the anonymous listeners hold target.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        ivNviView.setOnClickListener(null);
        ivNviView = null;
    }
}
