/*
 * Connects FeedbackActivity to its layout by looking up the toolbar, WebView, state view and
 * loading text by id and assigning them to the activity's fields. unbind clears those fields and
 * the stored activity, so it works only once; a second call throws IllegalStateException.
 */
package me.drabemex.poetry.feedback;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabemex.kiss.view.MultiStateView;
import com.tencent.smtt.sdk.WebView;

import me.drabemex.poetry.R;

/**
 * FeedbackActivity_ViewBinding
 * 反馈WebView的ViewBinding
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity activity;

    public FeedbackActivity_ViewBinding(FeedbackActivity activity, View source) {
        this.activity = activity;
        // Each lookup requires the view to exist with the given type; the field name in quotes is
        // used in the error message if it does not.
        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        activity.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", MultiStateView.class);
        activity.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.textLoading, "field 'mLoadingTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity activity = this.activity;
        // The null activity marks bindings already cleared, which makes a repeated unbind fail
        // instead of silently passing.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mToolbar = null;
        activity.mWebView = null;
        activity.mStateView = null;
        activity.mLoadingTextView = null;
    }
}
