/*
 * Wires an ExploreActivity to its layout. The constructor looks up the toolbar, list, state view
 * and refresh layout under source and stores them in the activity's fields; unbind clears them
 * again and throws if called twice.
 */
package me.drabemex.poetry.explore;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabemex.kiss.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.drabemex.poetry.R;

public class ExploreActivity_ViewBinding implements Unbinder {
  private ExploreActivity activity;

  public ExploreActivity_ViewBinding(ExploreActivity target, View source) {
    this.activity = target;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", MultiStateView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExploreActivity target = this.activity;
    // The reference to the activity is cleared before the fields, so a second unbind hits this
    // null check and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mStateView = null;
    target.mRefreshLayout = null;
  }
}
