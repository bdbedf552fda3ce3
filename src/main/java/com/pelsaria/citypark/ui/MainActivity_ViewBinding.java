/*
 * Binds MainActivity's annotated view fields to views found in the given source view, and sends
 * clicks on three of them to onViewClicked. The constructor looks up each required view by id and
 * casts it to the field's type. unbind reverses this by clearing the fields and removing the click
 * listeners, so it may run only once.
 */
package com.pelsaria.citypark.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listeners set on these three views.
   */
  private View tvLocationView;
  private View tvMineView;
  private View linSearchView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // tvLocation also gets a click handler, but onViewClicked has no case for its id, so its
    // clicks reach the default branch.
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to the activity.
    tvLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMine, "field 'tvMine' and method 'onViewClicked'");
    target.tvMine = Utils.castView(view, R.id.tvMine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    tvMineView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.linSearch, "field 'linSearch' and method 'onViewClicked'");
    target.linSearch = Utils.castView(view, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
    linSearchView = view;
    linSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws, because the bindings were cleared the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvLocation = null;
    target.editSearch = null;
    target.tvMine = null;
    target.toolbar = null;
    target.linSearch = null;

    // The listeners are removed so these views no longer call back into the activity.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
    linSearchView.setOnClickListener(null);
    linSearchView = null;
  }
}
