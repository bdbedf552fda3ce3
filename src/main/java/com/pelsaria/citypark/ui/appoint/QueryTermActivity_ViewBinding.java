/*
 * Wires QueryTermActivity's views. The constructor looks up three text fields, the back text and
 * the toolbar under the given root view and stores them on the activity. It also attaches click
 * listeners to the back text and the query button. unbind clears all of this and may run once; a
 * second call throws.
 */
package com.pelsaria.citypark.ui.appoint;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.citypark.R;

public class QueryTermActivity_ViewBinding implements Unbinder {
  private QueryTermActivity target;

  private View tvBackView;
  private View btnQueryView;

  public QueryTermActivity_ViewBinding(final QueryTermActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // name goes into that error message.
    target.mEtChaPai = Utils.findRequiredViewAsType(source, R.id.mEtChaPai, "field 'mEtChaPai'", EditText.class);
    target.mEtFaDongJi = Utils.findRequiredViewAsType(source, R.id.mEtFaDongJi, "field 'mEtFaDongJi'", EditText.class);
    target.mEtCheJia = Utils.findRequiredViewAsType(source, R.id.mEtCheJia, "field 'mEtCheJia'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The query button gets a listener but no field; onClick receives the tapped view.
    view = Utils.findRequiredView(source, R.id.btnQuery, "method 'onClick'");
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QueryTermActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of running the
    // clean-up again.
    this.target = null;

    target.mEtChaPai = null;
    target.mEtFaDongJi = null;
    target.mEtCheJia = null;
    target.tvBack = null;
    target.toolbar = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
  }
}
