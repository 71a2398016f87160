/*
 * Connects PoetActivity to its layout. The constructor looks up each required id under source and
 * casts it into the activity's fields. It also hooks actionView's clicks to viewPoetry through a
 * debouncing listener. Only actionView is kept in a private field, so unbind can detach its
 * listener after clearing the activity fields. Calling unbind twice throws.
 */
package me.drabemex.poetry.poet;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabemex.kiss.view.MultiStateView;
import com.drabemex.kiss.view.ReboundScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.drabemex.poetry.R;

public class PoetActivity_ViewBinding implements Unbinder {
  private PoetActivity target;

  private View actionView;

  public PoetActivity_ViewBinding(final PoetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a different view type throws IllegalStateException at bind time, naming the
    // quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", MultiStateView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ReboundScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mContentLayout'", LinearLayout.class);
    target.mAuthorDesc = Utils.findRequiredViewAsType(source, R.id.authorDesc, "field 'mAuthorDesc'", TextView.class);
    target.mAuthorImage = Utils.findRequiredViewAsType(source, R.id.authorImg, "field 'mAuthorImage'", ImageView.class);
    // One lookup serves both the mActionView field and the viewPoetry click handler.
    view = Utils.findRequiredView(source, R.id.actionView, "field 'mActionView' and method 'viewPoetry'");
    target.mActionView = Utils.castView(view, R.id.actionView, "field 'mActionView'", TextView.class);
    actionView = view;
    // DebouncingOnClickListener drops repeat clicks until the first has been handled, so one tap
    // opens one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewPoetry();
      }
    });
    target.mIntroductionLayout = Utils.findRequiredViewAsType(source, R.id.introductionLayout, "field 'mIntroductionLayout'", ViewGroup.class);
    target.mIntroductionTextView = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mIntroductionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PoetActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mStateView = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;
    target.mContentLayout = null;
    target.mAuthorDesc = null;
    target.mAuthorImage = null;
    target.mActionView = null;
    target.mIntroductionLayout = null;
    target.mIntroductionTextView = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
