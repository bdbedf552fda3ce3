/*
 * Binds MineActivity's fourteen view fields by id under the given root. It attaches debounced
 * click listeners to four views: icon, more-car button, back and settings. Each listener forwards
 * the clicked view to onViewClicked(View), so the activity can switch on its id. unbind nulls the
 * fields, detaches the listeners and may run only once.
 */
package com.pelsaria.citypark.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the binding is already cleared.
   */
  private MineActivity target;

  /**
   * The four click-source views are kept so that unbind can detach their listeners from the same
   * objects.
   */
  private View iconView;

  private View moreCarInfoView;

  private View backView;

  private View settingView;

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is looked up once and then cast to the field
    // type. The lookup throws if the id is absent or the type does not match.
    view = Utils.findRequiredView(source, R.id.ivIcon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    iconView = view;
    // Passes the view itself so that onViewClicked can tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are bound without listeners; a missing id throws here just as it does for
    // click sources.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvCarNone = Utils.findRequiredViewAsType(source, R.id.tvCarNone, "field 'tvCarNone'", TextView.class);
    target.tvCarPai = Utils.findRequiredViewAsType(source, R.id.tvCarPai, "field 'tvCarPai'", TextView.class);
    target.ivCarType = Utils.findRequiredViewAsType(source, R.id.ivCarType, "field 'ivCarType'", ImageView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tvCarNumber, "field 'tvCarNumber'", TextView.class);
    target.rlCarViewNumber = Utils.findRequiredViewAsType(source, R.id.rlCarViewNumber, "field 'rlCarViewNumber'", RelativeLayout.class);
    target.tvVerifyType = Utils.findRequiredViewAsType(source, R.id.tvVerifyType, "field 'tvVerifyType'", TextView.class);
    target.tvVerifyInfo = Utils.findRequiredViewAsType(source, R.id.tvVerifyInfo, "field 'tvVerifyInfo'", TextView.class);
    target.rlCarViewVerify = Utils.findRequiredViewAsType(source, R.id.rlCarViewVerify, "field 'rlCarViewVerify'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnMoreCarInfo, "field 'btnMoreCarInfo' and method 'onViewClicked'");
    target.btnMoreCarInfo = Utils.castView(view, R.id.btnMoreCarInfo, "field 'btnMoreCarInfo'", TextView.class);
    moreCarInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toolbar is bound last; MineActivity uses it only after binding, in onCreate.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // Throws on a second call, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.ivIcon = null;
    target.tvUserName = null;
    target.tvCarNone = null;
    target.tvCarPai = null;
    target.ivCarType = null;
    target.tvCarNumber = null;
    target.rlCarViewNumber = null;
    target.tvVerifyType = null;
    target.tvVerifyInfo = null;
    target.rlCarViewVerify = null;
    target.btnMoreCarInfo = null;
    target.tvBack = null;
    target.tvSetting = null;
    target.toolbar = null;

    // Listeners are removed through the saved view references, which stay valid after the target's
    // fields have been nulled above.
    iconView.setOnClickListener(null);
    iconView = null;
    moreCarInfoView.setOnClickListener(null);
    moreCarInfoView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
