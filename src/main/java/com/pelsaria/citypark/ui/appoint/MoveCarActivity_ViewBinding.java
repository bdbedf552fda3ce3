/*
 * Assigns MoveCarActivity's tvBack and toolbar from the given root and sends tvBack clicks to
 * onViewClicked through a debouncing listener. unbind clears both fields and the listener.
 */
package com.pelsaria.citypark.ui.appoint;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class MoveCarActivity_ViewBinding implements Unbinder {
  private MoveCarActivity target;

  private View tvBackView;

  public MoveCarActivity_ViewBinding(final MoveCarActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    // Kept only so unbind can remove the click listener.
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MoveCarActivity target = this.target;
    // The null check makes a second unbind throw instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.toolbar = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
