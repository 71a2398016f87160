/*
 * Connects PoetryActivity's bound fields and click methods to the views under a root view: the
 * constructor looks up each id, casts the view to the field's type, stores it on the activity and
 * wires two click handlers. unbind reverses this by clearing every field and detaching those
 * listeners, and it may be called only once. The Utils lookups throw IllegalStateException naming
 * the field when a required id is missing or of another type, so a layout change shows up at bind
 * time.
 */
package me.drabemex.poetry.poetry;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabemex.kiss.view.CheckableTextView;
import com.drabemex.kiss.view.FlowLayout;
import com.drabemex.kiss.view.MultiStateView;
import com.drabemex.kiss.view.ReboundScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.drabemex.poetry.R;
import me.drabemex.poetry.view.PoetryTextView;

public class PoetryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PoetryActivity target;

  /**
   * Kept so unbind can remove the listener set on the actionFull view.
   */
  private View fullClickView;

  /**
   * Kept so unbind can remove the listener set on the authorLayout view.
   */
  private View authorClickView;

  public PoetryActivity_ViewBinding(final PoetryActivity target, View source) {
    this.target = target;

    // Reused for the two views that carry both a field and a click method: each is found once,
    // cast into its field, then given a listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", MultiStateView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ReboundScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mContentLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", PoetryTextView.class);
    view = Utils.findRequiredView(source, R.id.actionFull, "field 'mFullTextView' and method 'viewFull'");
    target.mFullTextView = Utils.castView(view, R.id.actionFull, "field 'mFullTextView'", CheckableTextView.class);
    fullClickView = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled, so a quick double tap calls viewFull once.
    fullClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFull();
      }
    });
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'mTagLayout'", FlowLayout.class);
    target.mAuthorDesc = Utils.findRequiredViewAsType(source, R.id.authorDesc, "field 'mAuthorDesc'", TextView.class);
    target.mAuthorImage = Utils.findRequiredViewAsType(source, R.id.authorImg, "field 'mAuthorImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.authorLayout, "field 'mAuthorLayout' and method 'viewAuthor'");
    target.mAuthorLayout = Utils.castView(view, R.id.authorLayout, "field 'mAuthorLayout'", FrameLayout.class);
    authorClickView = view;
    authorClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAuthor();
      }
    });
    target.mFanyiTextView = Utils.findRequiredViewAsType(source, R.id.fanyi, "field 'mFanyiTextView'", TextView.class);
    target.mShangxiTextView = Utils.findRequiredViewAsType(source, R.id.shangxi, "field 'mShangxiTextView'", TextView.class);
    target.mFanyiLayout = Utils.findRequiredViewAsType(source, R.id.fanyiLayout, "field 'mFanyiLayout'", ViewGroup.class);
    target.mShangxiLayout = Utils.findRequiredViewAsType(source, R.id.shangxiLayout, "field 'mShangxiLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PoetryActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mStateView = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;
    target.mContentLayout = null;
    target.mTitle = null;
    target.mAuthor = null;
    target.mContent = null;
    target.mFullTextView = null;
    target.mTagLayout = null;
    target.mAuthorDesc = null;
    target.mAuthorImage = null;
    target.mAuthorLayout = null;
    target.mFanyiTextView = null;
    target.mShangxiTextView = null;
    target.mFanyiLayout = null;
    target.mShangxiLayout = null;

    // Listeners are detached so the views no longer call back into the activity after unbinding.
    fullClickView.setOnClickListener(null);
    fullClickView = null;
    authorClickView.setOnClickListener(null);
    authorClickView = null;
  }
}
