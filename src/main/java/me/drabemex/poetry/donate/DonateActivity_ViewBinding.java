/*
 * ButterKnife binding for DonateActivity: the constructor looks up the toolbar and content layout
 * in the source view and wires the Alipay view's debounced click to donateWithAliPay, and unbind
 * undoes all of this once.
 */
package me.drabemex.poetry.donate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.drabemex.poetry.R;

public class DonateActivity_ViewBinding implements Unbinder {
  private DonateActivity target;

  private View aliPayView;

  public DonateActivity_ViewBinding(final DonateActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing or has the wrong type, and name the field
    // or method in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aliPayView, "method 'donateWithAliPay'");
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.donateWithAliPay();
      }
    });
  }

  @Override
  public void unbind() {
    DonateActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContentLayout = null;

    aliPayView.setOnClickListener(null);
    aliPayView = null;
  }
}
