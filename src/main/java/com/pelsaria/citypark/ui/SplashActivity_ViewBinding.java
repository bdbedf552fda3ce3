/*
 * Looks up SplashActivity's iv and tvAdHint in the given root view and routes tvAdHint clicks to
 * onViewClicked through a debouncing listener. unbind clears both fields and the listener.
 */
package com.pelsaria.citypark.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View tvAdHintView;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvAdHint, "field 'tvAdHint' and method 'onViewClicked'");
    target.tvAdHint = Utils.castView(view, R.id.tvAdHint, "field 'tvAdHint'", TextView.class);
    // Kept so unbind can detach the click listener after the field is cleared.
    tvAdHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvAdHint = null;

    tvAdHintView.setOnClickListener(null);
    tvAdHintView = null;
  }
}
