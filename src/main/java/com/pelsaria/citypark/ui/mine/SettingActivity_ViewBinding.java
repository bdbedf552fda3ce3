/*
 * Connects a settings screen's views to the fields of a SettingActivity and sends clicks on seven
 * of them to the activity's single onViewClicked handler. The constructor looks up each view by id
 * inside source, casts it, stores it on the target, and keeps its own reference to every clickable
 * view. unbind undoes this in one pass: it nulls the target's fields and removes the listeners.
 * The binding is made once and may be released once; a second unbind throws.
 */
package com.pelsaria.citypark.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind, so a null value means the binding
     * has already been released.
     */
    private SettingActivity target;

    /**
     * These references exist only so unbind can remove each click listener later; tvCache gets no
     * listener, so it has no entry here.
     */
    private View viewTvFeedback;
    private View viewTvHelp;
    private View viewTvPwd;
    private View viewTvPhone;
    private View viewTvAbout;
    private View viewBtnLogout;
    private View viewLinCache;

    /**
     * Each required lookup throws if its id is missing from source, and the quoted description
     * names the field in that error, so a layout missing any of these eight views fails here
     * instead of leaving a null field.
     */
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvPwd, "field 'tvPwd' and method 'onViewClicked'");
        target.tvPwd = Utils.castView(view, R.id.tvPwd, "field 'tvPwd'", TextView.class);
        viewTvPwd = view;
        // Butter Knife's debouncing listener ignores clicks that arrive too soon after the last
        // one; every bound view forwards to the same onViewClicked, which has to branch on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'onViewClicked'");
        target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        viewTvPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHelp, "field 'tvHelp' and method 'onViewClicked'");
        target.tvHelp = Utils.castView(view, R.id.tvHelp, "field 'tvHelp'", TextView.class);
        viewTvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFeedback, "field 'tvFeedback' and method 'onViewClicked'");
        target.tvFeedback = Utils.castView(view, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
        viewTvFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAbout, "field 'tvAbout' and method 'onViewClicked'");
        target.tvAbout = Utils.castView(view, R.id.tvAbout, "field 'tvAbout'", TextView.class);
        viewTvAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvCache is only looked up and cast; clicks for the cache setting are taken on the
        // enclosing linCache row instead.
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linCache, "field 'linCache' and method 'onViewClicked'");
        target.linCache = Utils.castView(view, R.id.linCache, "field 'linCache'", LinearLayout.class);
        viewLinCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'onViewClicked'");
        target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", TextView.class);
        viewBtnLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Calling unbind twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the target's views are nulled, so the null check above
        // catches any later unbind.
        this.target = null;
        target.tvPwd = null;
        target.tvPhone = null;
        target.tvHelp = null;
        target.tvFeedback = null;
        target.tvAbout = null;
        target.tvCache = null;
        target.linCache = null;
        target.btnLogout = null;
        // Each anonymous listener captures the constructor's target parameter, not the field, so
        // the views keep the activity reachable until their listeners are removed here.
        viewTvPwd.setOnClickListener(null);
        viewTvPwd = null;
        viewTvPhone.setOnClickListener(null);
        viewTvPhone = null;
        viewTvHelp.setOnClickListener(null);
        viewTvHelp = null;
        viewTvFeedback.setOnClickListener(null);
        viewTvFeedback = null;
        viewTvAbout.setOnClickListener(null);
        viewTvAbout = null;
        viewLinCache.setOnClickListener(null);
        viewLinCache = null;
        viewBtnLogout.setOnClickListener(null);
        viewBtnLogout = null;
    }
}
