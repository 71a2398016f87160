/*
 * Connects HomeActivity to its layout. The constructor looks up each required id under source,
 * casts it into the activity's @BindView fields, and attaches click listeners that forward to the
 * activity's @OnClick methods. Views that carry click handlers are also kept in private fields, so
 * unbind can detach their listeners after nulling the activity fields. A binding can be unbound
 * only once.
 */
package me.drabemex.poetry.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.drabemex.kiss.view.ReboundScrollView;

import me.drabemex.poetry.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value is how a second unbind call is detected.
   */
  private HomeActivity target;

  private View searchLayoutView;

  private View logoView;

  private View typeSongView;

  private View typeTangView;

  private View typeMoreView;

  private View typeYuanView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing or has a different view type. A layout lacking any of these ids therefore fails at
    // bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The logo is both a field and a click target, so one lookup feeds the field through castView
    // and also receives the listener.
    view = Utils.findRequiredView(source, R.id.logo, "field 'mLogo' and method 'onLogoClicked'");
    target.mLogo = Utils.castView(view, R.id.logo, "field 'mLogo'", LottieAnimationView.class);
    logoView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first.
    // This guards the handlers, most of which navigate, against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoClicked();
      }
    });
    target.mSearchBox = Utils.findRequiredViewAsType(source, R.id.searchbox, "field 'mSearchBox'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ReboundScrollView.class);
    // search_layout and the type_* ids get only click handlers, not fields, so they are kept just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onSearchClicked'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_tang, "method 'onTangClicked'");
    typeTangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTangClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_song, "method 'onSongClicked'");
    typeSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_yuan, "method 'onYuanClicked'");
    typeYuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYuanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_more, "method 'onMoreClicked'");
    typeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mToolbar = null;
    target.mLogo = null;
    target.mSearchBox = null;
    target.mContentLayout = null;
    target.mScrollView = null;

    // Detaching the listeners stops these views from holding anonymous classes that reference the
    // activity.
    logoView.setOnClickListener(null);
    logoView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    typeTangView.setOnClickListener(null);
    typeTangView = null;
    typeSongView.setOnClickListener(null);
    typeSongView = null;
    typeYuanView.setOnClickListener(null);
    typeYuanView = null;
    typeMoreView.setOnClickListener(null);
    typeMoreView = null;
  }
}
