/*
 * Connects RecommendActivity to its layout. The constructor finds each of the four bound views in
 * the given root by id, checks its type and stores it in the activity's package-visible field, and
 * unbind drops the activity reference and nulls those fields.
 */
package me.drabemex.poetry.recommend;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabemex.kiss.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.drabemex.poetry.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity activity;

  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.activity = target;
    // Throws if the id is missing or the view has another class; the string names the field in
    // that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", MultiStateView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendActivity target = this.activity;
    // The reference is nulled below, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mStateView = null;
    target.mRefreshLayout = null;
  }
}
