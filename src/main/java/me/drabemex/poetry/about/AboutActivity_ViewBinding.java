package me.drabemex.poetry.about;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.drabemex.poetry.R;

/**
 * Connects an AboutActivity to its inflated layout. The constructor looks up the toolbar and three
 * row views under source, stores the toolbar in the activity, and gives each row a click listener
 * that calls the matching activity method. unbind reverses all of this and can run only once; a
 * second call throws.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The row views are kept so that unbind can remove their listeners.
   */
  private View developerView;

  private View storyView;

  private View futureView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Each lookup throws when the id is absent from source, and the quoted text names the member
    // in that error.
    developerView = Utils.findRequiredView(source, R.id.developerLayout, "method 'developerClicked'");
    developerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.developerClicked();
      }
    });
    storyView = Utils.findRequiredView(source, R.id.storyLayout, "method 'storyClicked'");
    storyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.storyClicked();
      }
    });
    futureView = Utils.findRequiredView(source, R.id.futureLayout, "method 'futureClicked'");
    futureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.futureClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    developerView.setOnClickListener(null);
    developerView = null;
    storyView.setOnClickListener(null);
    storyView = null;
    futureView.setOnClickListener(null);
    futureView = null;
  }
}
