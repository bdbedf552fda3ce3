/*
 * Wires the order detail screen's views into the matching fields of OrderDetailActivity, and sends
 * taps on the back text and the pay button to the activity's onViewClicked(View). The constructor
 * does all of the binding at once. Each id is looked up under source and cast to the field's type,
 * and a missing or wrongly typed view makes it fail, naming the field in the message. unbind()
 * undoes the work: it nulls every bound field and detaches both click listeners. It may run only
 * once, because a second call throws.
 */
package com.pelsaria.citypark.ui.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * This reference doubles as the "still bound" flag, since unbind() nulls it and then rejects
     * any later call.
     */
    private OrderDetailActivity target;

    /**
     * The clickable view is kept here as well as in target.tvBack, because unbind() nulls the
     * activity's fields and still needs this reference to remove the listener.
     */
    private View tvBackView;

    private View btnPayView;

    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, because this view also gets a click
        // listener, and it appears in the exception if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
        tvBackView = view;
        // ButterKnife's DebouncingOnClickListener drops further taps on any debounced view until
        // it re-enables itself on the main thread, so a quick double tap calls the handler only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both clickable views call this same handler, so it receives the tapped view and
                // can tell the two apart by id.
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvCraNumber = Utils.findRequiredViewAsType(source, R.id.tvCraNumber, "field 'tvCraNumber'", TextView.class);
        target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tvParkName, "field 'tvParkName'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
        target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tvCountTime, "field 'tvCountTime'", TextView.class);
        target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tvParkTime, "field 'tvParkTime'", TextView.class);
        target.linPay = Utils.findRequiredViewAsType(source, R.id.linPay, "field 'linPay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType combines the lookup and the cast, so a view with this id but of a
        // different class fails here instead of later at use.
        target.radioAliPay = Utils.findRequiredViewAsType(source, R.id.radioAliPay, "field 'radioAliPay'", RadioButton.class);
        target.radioWeChat = Utils.findRequiredViewAsType(source, R.id.radioWeChat, "field 'radioWeChat'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.radioBalance = Utils.findRequiredViewAsType(source, R.id.radioBalance, "field 'radioBalance'", RadioButton.class);
        target.tvAlreadyPay = Utils.findRequiredViewAsType(source, R.id.tvAlreadyPay, "field 'tvAlreadyPay'", TextView.class);
        target.linAlreadyPay = Utils.findRequiredViewAsType(source, R.id.linAlreadyPay, "field 'linAlreadyPay'", LinearLayout.class);
        target.tvYetPay = Utils.findRequiredViewAsType(source, R.id.tvYetPay, "field 'tvYetPay'", TextView.class);
        target.linYetPay = Utils.findRequiredViewAsType(source, R.id.linYetPay, "field 'linYetPay'", LinearLayout.class);
        target.tvInputTime = Utils.findRequiredViewAsType(source, R.id.tvInputTime, "field 'tvInputTime'", TextView.class);
        target.linInputTime = Utils.findRequiredViewAsType(source, R.id.linInputTime, "field 'linInputTime'", LinearLayout.class);
        target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tvOutTime, "field 'tvOutTime'", TextView.class);
        target.linOutTime = Utils.findRequiredViewAsType(source, R.id.linOutTime, "field 'linOutTime'", LinearLayout.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
        target.linPayTime = Utils.findRequiredViewAsType(source, R.id.linPayTime, "field 'linPayTime'", LinearLayout.class);
        target.linParkTime = Utils.findRequiredViewAsType(source, R.id.linParkTime, "field 'linParkTime'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // Calling unbind twice throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.toolbar = null;
        target.tvCraNumber = null;
        target.tvParkName = null;
        target.tvCost = null;
        target.tvCountTime = null;
        target.tvParkTime = null;
        target.linPay = null;
        target.btnPay = null;
        target.radioAliPay = null;
        target.radioWeChat = null;
        target.radioGroup = null;
        target.radioBalance = null;
        target.tvAlreadyPay = null;
        target.linAlreadyPay = null;
        target.tvYetPay = null;
        target.linYetPay = null;
        target.tvInputTime = null;
        target.linInputTime = null;
        target.tvOutTime = null;
        target.linOutTime = null;
        target.tvPayTime = null;
        target.linPayTime = null;
        target.linParkTime = null;

        // The listeners are anonymous classes that capture target, so they are detached here to
        // stop the views holding a path back to the activity.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
