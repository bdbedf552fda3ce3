/*
 * Connects the car add/edit screen's views to the fields of a CarAddActivity and routes clicks on
 * its two power tabs, four plate-colour cards and confirm button to the activity's onViewClicked.
 * tvRight, etPlateNO and tvTitles are only looked up and cast. Each clickable view is also kept
 * here so unbind can detach its listener. The binding is created once and released once; unbind
 * nulls the target's ten fields, clears the listeners, and throws if called again.
 */
package com.pelsaria.citypark.ui.mine.car;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class CarAddActivity_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind, so null here means the binding is already released.
     */
    private CarAddActivity target;

    /**
     * Kept only so unbind can remove the seven click listeners; views without listeners have no
     * entry.
     */
    private View viewBlackCard;
    private View viewBlueCard;
    private View viewYellowCard;
    private View viewTabPetrol;
    private View viewTabElectric;
    private View viewGreenCard;
    private View viewBtnSure;

    /**
     * A missing id or wrong view class makes the Butter Knife helper throw, using the quoted
     * description to name the field, so the layout must contain all ten views with these types.
     */
    public CarAddActivity_ViewBinding(CarAddActivity target, View source) {
        this.target = target;

        View view;
        // tvRight gets no listener, so only the target field holds it.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvTabPetrol, "field 'mTvTabPetrol' and method 'onViewClicked'");
        target.mTvTabPetrol = Utils.castView(view, R.id.tvTabPetrol, "field 'mTvTabPetrol'", TextView.class);
        viewTabPetrol = view;
        // Debouncing drops clicks that come too quickly after the previous one, which limits
        // repeated confirm taps; all seven listeners call the same onViewClicked, which branches
        // on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTabElectric, "field 'mTvTabElectric' and method 'onViewClicked'");
        target.mTvTabElectric = Utils.castView(view, R.id.tvTabElectric, "field 'mTvTabElectric'", TextView.class);
        viewTabElectric = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The plate field is bound without a listener; input is handled by the plate keyboard
        // popup that the activity attaches later.
        target.etPlateNO = Utils.findRequiredViewAsType(source, R.id.etPlateNO, "field 'etPlateNO'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvYellowCard, "field 'mYellowCard' and method 'onViewClicked'");
        target.mYellowCard = Utils.castView(view, R.id.tvYellowCard, "field 'mYellowCard'", TextView.class);
        viewYellowCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBlueCard, "field 'mBlueCard' and method 'onViewClicked'");
        target.mBlueCard = Utils.castView(view, R.id.tvBlueCard, "field 'mBlueCard'", TextView.class);
        viewBlueCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBlackCard, "field 'mBlackCard' and method 'onViewClicked'");
        target.mBlackCard = Utils.castView(view, R.id.tvBlackCard, "field 'mBlackCard'", TextView.class);
        viewBlackCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGreenCard, "field 'mGreenCard' and method 'onViewClicked'");
        target.mGreenCard = Utils.castView(view, R.id.tvGreenCard, "field 'mGreenCard'", TextView.class);
        viewGreenCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", TextView.class);
        viewBtnSure = view;
        // Confirm taps reach onViewClicked, which resets the retry budget and starts a submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvTitles is bound last and set by the activity to the add or edit title.
        target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tvTitles, "field 'tvTitles'", TextView.class);
    }

    @Override
    public void unbind() {
        CarAddActivity target = this.target;
        // A second unbind throws instead of running again on nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvRight = null;
        target.mTvTabPetrol = null;
        target.mTvTabElectric = null;
        target.etPlateNO = null;
        target.mYellowCard = null;
        target.mBlueCard = null;
        target.mBlackCard = null;
        target.mGreenCard = null;
        target.btnSure = null;
        target.tvTitles = null;
        // The anonymous listeners hold the constructor's target parameter, so removing them is
        // what stops these views from keeping the activity reachable.
        viewTabPetrol.setOnClickListener(null);
        viewTabPetrol = null;
        viewTabElectric.setOnClickListener(null);
        viewTabElectric = null;
        viewYellowCard.setOnClickListener(null);
        viewYellowCard = null;
        viewBlueCard.setOnClickListener(null);
        viewBlueCard = null;
        viewBlackCard.setOnClickListener(null);
        viewBlackCard = null;
        viewGreenCard.setOnClickListener(null);
        viewGreenCard = null;
        viewBtnSure.setOnClickListener(null);
        viewBtnSure = null;
    }
}
