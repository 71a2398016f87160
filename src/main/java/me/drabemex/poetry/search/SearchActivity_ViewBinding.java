/*
 * Connects SearchActivity to its layout. The constructor finds each of the seven bound views in
 * the given root by id, checks its type and stores it in the activity's package-visible field, and
 * unbind drops the activity reference and nulls those same seven fields.
 */
package me.drabemex.poetry.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabemex.kiss.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.drabemex.poetry.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity activity;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.activity = target;
    // Each lookup throws if the id is missing or the view has another class; the string names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchEditText'", EditText.class);
    target.mSearchFilter = Utils.findRequiredViewAsType(source, R.id.search_filter, "field 'mSearchFilter'", TextView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'mSearchLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", MultiStateView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.activity;
    // The reference is nulled before the fields, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity = null;

    target.mToolbar = null;
    target.mSearchEditText = null;
    target.mSearchFilter = null;
    target.mSearchLayout = null;
    target.mRecyclerView = null;
    target.mStateView = null;
    target.mRefreshLayout = null;
  }
}
