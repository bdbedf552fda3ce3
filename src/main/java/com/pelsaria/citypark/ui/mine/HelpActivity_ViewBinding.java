/*
 * Connects HelpActivity to its layout. It looks up the five help entries by id, stores each one in
 * the matching activity field, and sends clicks on all five to the shared onViewClicked, which
 * picks the help type from the view id. The views are kept in fields of their own so that unbind
 * can remove every listener. It also nulls the activity's fields and throws if called a second
 * time.
 */
package com.pelsaria.citypark.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * One field per clickable entry. Each holds the same view that is also stored in the activity,
   * so unbind can remove its listener after the activity's field is cleared.
   */
  private View viewOrder;

  private View viewPay;

  private View viewBalance;

  private View viewCar;

  private View viewPrefer;

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. castView then checks that the view is a
    // TextView before it is stored in the activity.
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    viewOrder = view;
    // The debouncing listener drops further clicks until the current one has been handled. It
    // passes the view itself, because onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same sequence of lookup, cast, store and listen is repeated for each of the five
    // entries, so adding an entry means adding one more such block here and a matching clean-up in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBalance, "field 'tvBalance' and method 'onViewClicked'");
    target.tvBalance = Utils.castView(view, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    viewBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCar, "field 'tvCar' and method 'onViewClicked'");
    target.tvCar = Utils.castView(view, R.id.tvCar, "field 'tvCar'", TextView.class);
    viewCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrefer, "field 'tvPrefer' and method 'onViewClicked'");
    target.tvPrefer = Utils.castView(view, R.id.tvPrefer, "field 'tvPrefer'", TextView.class);
    viewPrefer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // Guards against a second unbind. The first call sets target to null, so a repeat call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrder = null;
    target.tvPay = null;
    target.tvBalance = null;
    target.tvCar = null;
    target.tvPrefer = null;

    // Clearing the listeners stops clicks from reaching onViewClicked after the activity's view
    // fields have been set to null.
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewBalance.setOnClickListener(null);
    viewBalance = null;
    viewCar.setOnClickListener(null);
    viewCar = null;
    viewPrefer.setOnClickListener(null);
    viewPrefer = null;
  }
}
