/*
 * Binds CarValidateActivity's car-number label, both input fields and btnCommit by id, and routes
 * debounced commit clicks to onViewClicked, which takes no view argument.
 */
package com.pelsaria.citypark.ui.mine.car;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class CarValidateActivity_ViewBinding implements Unbinder {
    private CarValidateActivity target;
    private View viewBtnCommit;

    public CarValidateActivity_ViewBinding(final CarValidateActivity target, View source) {
        this.target = target;

        target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tvCarNumber, "field 'mTvCarNumber'", TextView.class);
        target.etFaDongJi = Utils.findRequiredViewAsType(source, R.id.etFaDongJi, "field 'etFaDongJi'", EditText.class);
        target.etCheJia = Utils.findRequiredViewAsType(source, R.id.etCheJia, "field 'etCheJia'", EditText.class);
        View view;
        // btnCommit is looked up once as a plain View, kept in viewBtnCommit for the listener and
        // cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", TextView.class);
        viewBtnCommit = view;
        viewBtnCommit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }


    @Override
    public void unbind() {
        CarValidateActivity target = this.target;
        // Unbinding twice throws because the first call clears target; after the check, the four
        // fields are set back to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCarNumber = null;
        target.etFaDongJi = null;
        target.etCheJia = null;
        target.btnCommit = null;

    }
}
