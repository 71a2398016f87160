/*
 * Binds WebActivity's four view fields by id from a source view, and unbind sets them back to
 * null. Utils.findRequiredViewAsType throws if a view is missing or has another type.
 */
package me.drabemex.poetry.web;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabemex.kiss.view.MultiStateView;
import com.tencent.smtt.sdk.WebView;

import me.drabemex.poetry.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", MultiStateView.class);
        target.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.textLoading, "field 'mLoadingTextView'", TextView.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        WebActivity target = this.target;
        // target is cleared before the fields, so a second unbind call returns here and does
        // nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mToolbar = null;
        target.mWebView = null;
        target.mStateView = null;
        target.mLoadingTextView = null;
    }

}
