/*
 * Generated ButterKnife binding created by ButterKnife.bind in LoginActivity. The constructor
 * finds the toolbar, info and login views in the layout, stores them in the activity's fields and
 * attaches debounced click listeners that call login, register and demo. unbind reverses this by
 * clearing the fields and listeners, and can run only once.
 */
package me.drabemex.poetry.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.drabemex.poetry.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;

  private View registerView;

  private View demoView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent, putting the quoted description of the
    // field or method into the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mInfoTextView = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfoTextView'", TextView.class);
    // The login view is looked up once and serves both as the mLoginActionView field and as the
    // click target for login().
    view = Utils.findRequiredView(source, R.id.login, "field 'mLoginActionView' and method 'login'");
    target.mLoginActionView = Utils.castView(view, R.id.login, "field 'mLoginActionView'", TextView.class);
    loginView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.demo, "method 'demo'");
    demoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.demo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mInfoTextView = null;
    target.mLoginActionView = null;

    // Listeners are removed along with the references, so the views no longer call back into the
    // released activity.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    demoView.setOnClickListener(null);
    demoView = null;
  }
}
