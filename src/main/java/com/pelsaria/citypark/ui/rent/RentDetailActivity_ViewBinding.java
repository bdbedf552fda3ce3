/*
 * Connects the activity's annotated fields to views found under the source view and routes clicks
 * on the plate field, date field, submit button and navigation icon to onViewClicked. The required
 * lookups throw when a view is missing or of another type, and each click goes through a
 * DebouncingOnClickListener, which drops rapid repeat taps. The four clickable views are kept in
 * fields so unbind can detach their listeners after nulling the activity's view fields.
 */
package com.pelsaria.citypark.ui.rent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class RentDetailActivity_ViewBinding implements Unbinder {
  private RentDetailActivity target;

  /**
   * Kept only for unbind; ivNviView is the one clickable view with no field in the activity.
   */
  private View etPlatNOView;
  private View tvStartTimeView;
  private View btnSubscribeView;
  private View ivNviView;

  public RentDetailActivity_ViewBinding(RentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mIvParkPic = Utils.findRequiredViewAsType(source, R.id.ivParkPic, "field 'mIvParkPic'", ImageView.class);
    target.mTvParkDir = Utils.findRequiredViewAsType(source, R.id.tvParkDir, "field 'mTvParkDir'", TextView.class);
    target.mTvParkSpace = Utils.findRequiredViewAsType(source, R.id.tvParkSpace, "field 'mTvParkSpace'", TextView.class);
    target.mTvParkTypeA = Utils.findRequiredViewAsType(source, R.id.tvParkTypeA, "field 'mTvParkTypeA'", TextView.class);
    target.mTvParkTypeB = Utils.findRequiredViewAsType(source, R.id.tvParkTypeB, "field 'mTvParkTypeB'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.mTvParkPrice = Utils.findRequiredViewAsType(source, R.id.tvParkPrice, "field 'mTvParkPrice'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // For clickable views the view is found once, cast into the field and then given the listener,
    // so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.etPlatNO, "field 'etPlatNO' and method 'onViewClicked'");
    target.etPlatNO = Utils.castView(view, R.id.etPlatNO, "field 'etPlatNO'", TextView.class);
    etPlatNOView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubscribe, "field 'mBtnSubscribe' and method 'onViewClicked'");
    target.mBtnSubscribe = Utils.castView(view, R.id.btnSubscribe, "field 'mBtnSubscribe'", Button.class);
    btnSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tvTitles, "field 'tvTitles'", TextView.class);
    // ivNvi gets a listener but no field, so its description names only the method.
    view = Utils.findRequiredView(source, R.id.ivNvi, "method 'onViewClicked'");
    ivNviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RentDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of writing into an
    // activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvParkPic = null;
    target.mTvParkDir = null;
    target.mTvParkSpace = null;
    target.mTvParkTypeA = null;
    target.mTvParkTypeB = null;
    target.tvDistance = null;
    target.mTvParkPrice = null;
    target.etName = null;
    target.etPhone = null;
    target.etPlatNO = null;
    target.tvStartTime = null;
    target.mBtnSubscribe = null;
    target.tvCost = null;
    target.tvTitles = null;

    etPlatNOView.setOnClickListener(null);
    etPlatNOView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
    ivNviView.setOnClickListener(null);
    ivNviView = null;
  }
}
