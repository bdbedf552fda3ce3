/*
 * Binds ParkMapActivity's view fields from the layout root and routes clicks on five of those
 * views to onViewClicked; unbind undoes all of it. The constructor runs from ButterKnife.bind
 * after setContentView, because each lookup requires its view to exist. The click-bound views are
 * also stored so that unbind can detach their listeners.
 */
package com.pelsaria.citypark.ui.park;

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

public class ParkMapActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; clearing it makes a second unbind return at once.
   */
  private ParkMapActivity target;

  private View tvBackView;

  private View tvListView;

  private View linNavView;

  private View ivNavView;

  private View tvSearchView;

  public ParkMapActivity_ViewBinding(final ParkMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvList, "field 'tvList' and method 'onViewClicked'");
    target.tvList = Utils.castView(view, R.id.tvList, "field 'tvList'", TextView.class);
    tvListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are found and cast in one step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tvParkName, "field 'tvParkName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvParkAddress = Utils.findRequiredViewAsType(source, R.id.tvParkAddress, "field 'tvParkAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linNav, "field 'linNav' and method 'onViewClicked'");
    target.linNav = Utils.castView(view, R.id.linNav, "field 'linNav'", LinearLayout.class);
    linNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNav, "field 'ivNav' and method 'onViewClicked'");
    target.ivNav = Utils.castView(view, R.id.ivNav, "field 'ivNav'", ImageView.class);
    ivNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvSearch is wired like the other clickable views, though onViewClicked has no case for it.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", AppCompatAutoCompleteTextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared before the rest of the method runs.
    ParkMapActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvBack = null;
    target.tvList = null;
    target.toolbar = null;
    target.mMapView = null;
    target.ivIcon = null;
    target.tvParkName = null;
    target.tvDistance = null;
    target.tvParkAddress = null;
    target.linNav = null;
    target.ivNav = null;
    target.tvSearch = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvListView.setOnClickListener(null);
    tvListView = null;
    linNavView.setOnClickListener(null);
    linNavView = null;
    ivNavView.setOnClickListener(null);
    ivNavView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }

}
