/*
 * Fills a CategoryViewHolder's title TextView and FlowLayout from one inflated category view,
 * failing at construction if either id is missing or holds the wrong view type. unbind nulls both
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package me.drabemex.poetry.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabemex.kiss.view.FlowLayout;

import me.drabemex.poetry.R;

public class FilterDialogFragment$CategoryViewHolder_ViewBinding implements Unbinder {
  private FilterDialogFragment.CategoryViewHolder target;

  public FilterDialogFragment$CategoryViewHolder_ViewBinding(FilterDialogFragment.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategoryName'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    FilterDialogFragment.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryName = null;
    target.mFlowLayout = null;
  }
}
