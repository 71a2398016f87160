/*
 * Wires SettingActivity to its layout. The constructor looks up each view by id, assigns the eight
 * view fields on the target and attaches click listeners that call the matching handler methods.
 * Each view that gets a listener is also kept in its own field, because unbind needs it later to
 * remove that listener. Butterknife's Utils lookups throw when a required id is missing or has the
 * wrong type, so every view named here must exist in the inflated source. unbind may run only
 * once: it clears the target's fields and every listener, then drops both sets of references.
 */
package me.drabemex.poetry.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.drabemex.poetry.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private SettingActivity target;

  /**
   * These clickable views are held only so unbind can detach their listeners; the cache, update
   * and lab views also back fields on the target.
   */
  private View cacheLayoutView;

  private View updateLayoutView;

  private View labLayoutView;

  private View favoriteLayoutView;

  private View feedbackLayoutView;

  private View rateLayoutView;

  private View donateLayoutView;

  private View aboutLayoutView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // view is reused for each clickable row: it is found, cast into the target's field where there
    // is one, stored, then given its listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", LinearLayout.class);
    target.mCacheTextView = Utils.findRequiredViewAsType(source, R.id.textCache, "field 'mCacheTextView'", TextView.class);
    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.textVersion, "field 'mVersionTextView'", TextView.class);
    target.mCheckVersionTextView = Utils.findRequiredViewAsType(source, R.id.checkVersion, "field 'mCheckVersionTextView'", TextView.class);
    // The description names both the field and the method, so the error for a missing id points at
    // both.
    view = Utils.findRequiredView(source, R.id.cacheLayout, "field 'mCacheLayout' and method 'cleanLayoutClicked'");
    target.mCacheLayout = Utils.castView(view, R.id.cacheLayout, "field 'mCacheLayout'", FrameLayout.class);
    cacheLayoutView = view;
    // The debouncing listener forwards through doClick and drops rapid repeat clicks before
    // calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cleanLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.updateLayout, "field 'mUpdateLayout' and method 'updateLayoutClicked'");
    target.mUpdateLayout = Utils.castView(view, R.id.updateLayout, "field 'mUpdateLayout'", FrameLayout.class);
    updateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.labLayout, "field 'mLabLayout' and method 'labLayoutClicked'");
    target.mLabLayout = Utils.castView(view, R.id.labLayout, "field 'mLabLayout'", FrameLayout.class);
    labLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.labLayoutClicked();
      }
    });
    // The favorite, feedback, rate, donate and about rows have handlers but no fields, so they are
    // found without a cast and kept only for unbind.
    view = Utils.findRequiredView(source, R.id.favoriteLayout, "method 'favoriteLayoutClicked'");
    favoriteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.favoriteLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackLayout, "method 'feedbackLayoutClicked'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedbackLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rateLayout, "method 'rateLayoutClicked'");
    rateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rateLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.donateLayout, "method 'donateLayoutClicked'");
    donateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.donateLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutLayout, "method 'aboutLayoutClicked'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing the listener views that the first
    // call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContentLayout = null;
    target.mCacheTextView = null;
    target.mVersionTextView = null;
    target.mCheckVersionTextView = null;
    target.mCacheLayout = null;
    target.mUpdateLayout = null;
    target.mLabLayout = null;

    // Clearing each listener removes the views' references back to the activity, which the
    // anonymous listeners hold through target.
    cacheLayoutView.setOnClickListener(null);
    cacheLayoutView = null;
    updateLayoutView.setOnClickListener(null);
    updateLayoutView = null;
    labLayoutView.setOnClickListener(null);
    labLayoutView = null;
    favoriteLayoutView.setOnClickListener(null);
    favoriteLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    rateLayoutView.setOnClickListener(null);
    rateLayoutView = null;
    donateLayoutView.setOnClickListener(null);
    donateLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
  }
}
