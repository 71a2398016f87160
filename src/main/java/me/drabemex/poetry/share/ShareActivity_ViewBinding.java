/*
 * Binds ShareActivity's seven view fields from the inflated source by id, with no click listeners.
 * Each lookup throws when its id is missing or its view has the wrong type, so the layout must
 * contain all seven. unbind clears the same fields and may run only once.
 */
package me.drabemex.poetry.share;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.drabemex.poetry.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'mAppName'", TextView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.shareLayout, "field 'mShareLayout'", ViewGroup.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mContentLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second call throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mAuthor = null;
    target.mContent = null;
    target.mAppName = null;
    target.mShareLayout = null;
    target.mContentLayout = null;
  }
}
