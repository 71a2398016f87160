/*
 * Shows a bottom dialog, half the screen tall, that looks a piece of text up on the Baidu Hanyu
 * dictionary site inside a Tencent SDK WebView. Calling setText builds the query URL and loads it
 * at once, while empty text loads nothing. Two inner clients drive the state view: page start,
 * main-frame error and page finish switch its state and share the pageError flag, while progress
 * updates rewrite the loading text. The view fields are filled by ButterKnife during construction,
 * so they are ready before setText runs.
 */
package me.drabemex.poetry.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabemex.kiss.view.MultiStateView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

import me.drabemex.poetry.R;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.Logger;

public class DictionaryDialog extends Dialog {

    public static final String TAG = DictionaryDialog.class.getSimpleName();

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.stateView)
    MultiStateView mStateView;
    @BindView(R.id.textLoading)
    TextView mLoadingTextView;

    private Context mContext;
    private String url;
    private String text;

    /**
     * Set by a main-frame error, cleared when a page starts, and read when the page finishes to
     * choose the final state.
     */
    private AtomicBoolean pageError = new AtomicBoolean(false);

    public DictionaryDialog(@NonNull Context context) {
        super(context, R.style.DictionaryDialogStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_dictionary, null, false);
        setContentView(root);
        // Binding must come before configureWindow, which reads mWebView and would otherwise hit a
        // null field.
        ButterKnife.bind(this, root);
        configureWindow();
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Integer division of the screen height, so a 1920 pixel screen gives a 960 pixel tall
        // dialog.
        int height = com.drabemex.kiss.util.ScreenUtils.getScreenHeight(mContext) / 2;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WebSettings settings = mWebView.getSettings();
        String old = settings.getUserAgentString();
        // The marker is appended directly to the existing user agent with no separator in between.
        settings.setUserAgentString(old + "pocketpoetry");
        mWebView.setWebViewClient(new DictionaryWebViewClient());
        mWebView.setWebChromeClient(new DictionaryChromeClient());
    }

    /**
     * 加载字典对应的url
     */
    private void loadDictionaryUrl() {
        // TextUtils.isEmpty is true for both null and "", and in that case the state view is set
        // to state 1 with no request made.
        if (!TextUtils.isEmpty(text)) {
            // The text goes into the wd query parameter, encoded.
            url = String.format("http://hanyu.baidu.com/s?wd=%s&device=mobile", Uri.encode(text));
            Logger.info(TAG, "handleUrl, url=" + url);
            mWebView.loadUrl(url);
        } else {
            mStateView.setViewState(1);
        }
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    /**
     * Each call starts a new load immediately, replacing whatever page was shown.
     */
    public void setText(String text) {
        this.text = text;
        loadDictionaryUrl();
    }

    private class DictionaryWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            Logger.info(TAG, "onPageStarted, url=" + url);
            mStateView.setViewState(3);
            // Clearing the flag here keeps an error from an earlier page from marking this one as
            // failed.
            pageError.set(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The parent's return value is ignored; a non-empty URL is loaded in this same WebView
            // and true tells it the navigation is handled, while an empty one returns false.
            super.shouldOverrideUrlLoading(webView, url);
            Logger.info(TAG, "shouldOverrideUrlLoading, url=" + url);
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Logger.info(TAG, "onPageFinished, url=" + url);
            // onPageFinished still runs after a failed load, so the flag decides between state 1,
            // the one set on error, and state 0.
            if (pageError.get()) {
                mStateView.setViewState(1);
            } else {
                mStateView.setViewState(0);
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            Logger.error(TAG, "onReceivedError, error=" + error + ", url=" + request.getUrl());
            // A failed image or script leaves the page as it is; only the page itself shows the error.
            if (!request.isForMainFrame()) {
                return;
            }
            mStateView.setViewState(1);
            pageError.set(true);
            // On API 23 or higher the report carries the error code and description too; below
            // that only the URL is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Analytics.reportEvent("fail_dictionary_load", "url", request.getUrl().toString(),
                    "errorCode", error.getErrorCode(), "error", error.getDescription().toString());
            } else {
                Analytics.reportEvent("fail_dictionary_load", "url", request.getUrl().toString());
            }
        }
    }

    private class DictionaryChromeClient extends WebChromeClient {

        @Override
        @SuppressLint("DefaultLocale")
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.debug(TAG, "onProgressChanged, progress=" + newProgress);
            // The %% yields a literal percent sign, so progress 42 shows the loading hint followed
            // by " (42%)".
            mLoadingTextView.setText(String.format("%s (%d%%)", mContext.getString(R.string.hint_loading), newProgress));
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.debug(TAG, "onReceivedTitle, title=" + title);
        }

        // For Android > 4.1.1
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Only logs; no file chooser is opened.
            Logger.debug(TAG, "openFileChooser, above Android 4.1.1");
        }

        // Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.debug(TAG, "openFileChooser, above Android 5.0");
            // Returning true takes over the request, and nothing here opens a chooser.
            return true;
        }
    }
}
