/*
 * Binds the dialog's OK and reset TextViews and the category LinearLayout from its inflated view,
 * failing at construction if any id is missing or holds the wrong type. unbind nulls the three
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package me.drabemex.poetry.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.drabemex.poetry.R;

public class FilterDialogFragment_ViewBinding implements Unbinder {
  private FilterDialogFragment target;

  public FilterDialogFragment_ViewBinding(FilterDialogFragment target, View source) {
    this.target = target;

    target.mActionOk = Utils.findRequiredViewAsType(source, R.id.action_ok, "field 'mActionOk'", TextView.class);
    target.mActionReset = Utils.findRequiredViewAsType(source, R.id.action_reset, "field 'mActionReset'", TextView.class);
    target.mCategoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'mCategoryLayout'",
        LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionOk = null;
    target.mActionReset = null;
    target.mCategoryLayout = null;
  }
}
