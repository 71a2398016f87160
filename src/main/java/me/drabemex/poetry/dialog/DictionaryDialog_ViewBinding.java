/*
 * Wires DictionaryDialog's annotated fields and close click to the views of its inflated layout,
 * and clears them again on unbind. The constructor fills the fields and sets the click listener;
 * unbind is allowed once and undoes both.
 */
package me.drabemex.poetry.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabemex.kiss.view.MultiStateView;
import com.tencent.smtt.sdk.WebView;

import me.drabemex.poetry.R;

public class DictionaryDialog_ViewBinding implements Unbinder {

    private DictionaryDialog target;
    private View closeButton;

    @UiThread
    public DictionaryDialog_ViewBinding(final DictionaryDialog dialog, View view) {
        target = dialog;

        // findRequiredViewAsType throws if the id is absent or of another type, so a layout
        // lacking these views fails when the dialog is constructed.
        dialog.mWebView = Utils.findRequiredViewAsType(view, R.id.webview, "field 'mWebView'", WebView.class);
        dialog.mStateView = Utils.findRequiredViewAsType(view, R.id.stateView, "field 'mStateView'", MultiStateView.class);
        dialog.mLoadingTextView = Utils.findRequiredViewAsType(view, R.id.textLoading, "field 'mLoadingTextView'", TextView.class);

        closeButton = Utils.findRequiredView(view, R.id.close, "method 'close'");
        // The debouncing listener ignores rapid repeat clicks, so close runs once per burst of
        // taps.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.close();
            }
        });
    }

    @Override
    public void unbind() {
        DictionaryDialog target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebView = null;
        target.mStateView = null;
        target.mLoadingTextView = null;

        // Removing the listener drops the closure that still refers to the dialog.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
