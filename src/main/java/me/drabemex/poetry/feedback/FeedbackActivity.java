/*
 * Shows a remote feedback page in a WebView, posting form-encoded client details (channel,
 * version, device, OS and network type) plus optional custom text taken from the "data" intent
 * extra. A WebViewClient switches a multi-state view between loading, error and content layouts
 * for each page load, using a flag shared between its callbacks, and opens weixin links in another
 * app. A WebChromeClient shows load progress and hands file-upload requests to the system chooser,
 * keeping the page's callback in a field until onActivityResult delivers the chosen file. The
 * WebView is torn down in onDestroy.
 */
package me.drabemex.poetry.feedback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.drabemex.kiss.toast.ToastUtils;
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
import me.drabemex.poetry.base.BaseSwipeBackActivity;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppRouter;
import me.drabemex.poetry.support.Logger;

/**
 * FeedbackActivity
 * 反馈展示页面
 */
public class FeedbackActivity extends BaseSwipeBackActivity {

    public static final String TAG = FeedbackActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.stateView)
    MultiStateView mStateView;
    @BindView(R.id.textLoading)
    TextView mLoadingTextView;

    /**
     * url and title are also sent with analytics events and used by the open-in-browser menu item.
     */
    private String url;
    private String title;
    /**
     * Built once per activity instance, so the network type reflects the first load only.
     */
    private String clientInfo;
    /**
     * Kept across new intents; an intent without extras reuses the previous custom text.
     */
    private String postData;

    /**
     * Reset in onPageStarted, set by a main-frame error and read in onPageFinished to pick the
     * final layout.
     */
    private AtomicBoolean loadError = new AtomicBoolean(false);
    /**
     * Only one of these two callbacks is set, depending on which chooser callback the WebView
     * invoked; each is cleared after it receives a result.
     */
    private ValueCallback<Uri[]> fileCallbackArray;
    private ValueCallback<Uri> fileCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        Analytics.logPageView(this, 67030);

        // The WebView clients must be installed before handleIntent starts the first load, or its
        // start and error callbacks would be missed.
        setupWebView();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the page in the same WebView, with fresh custom text if the intent
        // carries extras.
        handleIntent(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        setSupportActionBar(mToolbar);
        AppHelper.setupToolbarBack(mToolbar, this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // add user agent
        String userAgent = webSettings.getUserAgentString();
        // The marker is appended directly to the existing agent string with no separator.
        webSettings.setUserAgentString(userAgent + "pocketpoetry");
        mWebView.setWebViewClient(new FeedbackWebViewClient());
        mWebView.setWebChromeClient(new FileChooserChromeClient());
    }

    private void handleIntent(Intent intent) {
        setToolbarTitle();
        loadFeedbackUrl(intent);
    }

    @SuppressLint("DefaultLocale")
    private void loadFeedbackUrl(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // custom message
            postData = intent.getStringExtra("data");
        }

        url = String.format("https://support.qq.com/embed/phone/%s?d-wx-push=1", "YOUR_FEEDBACK_PRODUCT_ID");
        String postBody = buildPostData(postData);
        if (TextUtils.isEmpty(postBody)) {
            mWebView.loadUrl(url);
        } else {
            Logger.info(TAG, "handleUrl, post=" + postBody);
            // The body is sent as the form payload of a POST, e.g.
            // "clientInfo=...&netType=WIFI&customInfo=...".
            mWebView.postUrl(url, postBody.getBytes());
        }
    }

    private void setToolbarTitle() {
        title = getString(R.string.title_activity_feedback);
        // The title is applied 200 ms later, overwriting whatever title the toolbar shows at that
        // moment.
        mToolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                mToolbar.setTitle(title);
            }
        }, 200);
    }

    /**
     * Always starts with the client info; custom text is URL-encoded and appended, e.g. "a b"
     * becomes "&customInfo=a%20b".
     */
    private String buildPostData(String customInfo) {
        StringBuilder sb = new StringBuilder();
        if (clientInfo == null) {
            clientInfo = buildClientInfo();
        }
        sb.append(clientInfo);
        // custom info
        if (!TextUtils.isEmpty(customInfo)) {
            sb.append("&").append("customInfo=").append(Uri.encode(customInfo));
        }
        return sb.toString();
    }

    /**
     * Values are joined unencoded, e.g. osVersion becomes manufacturer-brand-SDK_INT-release such
     * as "X-Y-28-9".
     */
    private String buildClientInfo() {
        StringBuilder sb = new StringBuilder();
        String flavor = AppHelper.getChannel() + "-release";
        String clientVersion = "18-1.1.2";
        String manufacturer = Build.MANUFACTURER + "-" + Build.BRAND;
        String androidVersion = Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE;
        String os = manufacturer + "-" + androidVersion;
        String netType = NetworkUtils.getNetworkType().name();
        sb.append("clientInfo=").append(flavor);
        sb.append("&").append("clientVersion=").append(clientVersion);
        sb.append("&").append("os=").append("Android");
        sb.append("&").append("osVersion=").append(os);
        sb.append("&").append("netType=").append(netType);
        return sb.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.browser) {
            // open url in browser
            ToastUtils.info(this, getString(R.string.toast_open_browser)).show();
            Analytics.reportEvent("click_feedback_browser", "url", url, "title", title);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Checking for a handling activity first avoids ActivityNotFoundException when no
            // browser is installed.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Logger.info(TAG, "onOptionsItemSelected, no browser");
                ToastUtils.error(this, getString(R.string.toast_no_browser)).show();
            }
            return true;
        } else if (id == R.id.home) {
            // return to home when click home button
            Analytics.reportEvent("click_feedback_home", "url", url, "title", title);

            AppRouter.openHome(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; only when there is none does it close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading empty content and clearing history before destroy stops the current page and
            // drops its navigation entries.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    ////////////////////////////////////// receive file chosen result

    private void launchFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // Request code 0 is the only code handled in onActivityResult; any MIME type is allowed
        // and only openable content is offered.
        startActivityForResult(Intent.createChooser(i, getString(R.string.hint_choose_file_manager)), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a cancel answers the pending callback with null; other non-OK codes leave it
        // waiting.
        if (resultCode != RESULT_OK) {
            if (resultCode == RESULT_CANCELED && fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            if (resultCode == RESULT_CANCELED && fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(null);
                fileCallbackArray = null;
            }
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }

        switch (requestCode) {
            case 0:
                Uri result = null;
                // The single-Uri callback gets the picked Uri, or null when no intent data came
                // back.
                if (fileCallback != null) {
                    result = intent == null ? null : intent.getData();
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }
                if (fileCallbackArray != null) {
                    result = intent == null ? null : intent.getData();
                    // The chooser returns a single item, wrapped here in a one-element array for
                    // the newer callback, or no item, given as null.
                    fileCallbackArray.onReceiveValue(result == null ? null : new Uri[]{result});
                    fileCallbackArray = null;
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 显示加载进度并处理网页中的文件选择
     */
    private class FileChooserChromeClient extends WebChromeClient {

        @Override
        @SuppressLint("DefaultLocale")
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            Logger.debug(TAG, "onProgressChanged, progress=" + progress);
            // The progress number is shown after the loading hint, e.g. 45 gives "hint (45%)";
            // "%%" prints a literal percent sign.
            mLoadingTextView.setText(String.format("%s (%d%%)", getString(R.string.hint_loading), progress));
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.debug(TAG, "onReceivedTitle, title=" + title);
        }

        // 4.1
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            Logger.debug(TAG, "openFileChooser, above Android 4.1.1");
            // Stored so onActivityResult can answer the page once the user picks a file.
            fileCallback = uploadFile;
            launchFileChooser();
        }

        // 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Logger.debug(TAG, "openFileChooser, above Android 5.0");
            // Returning true tells the WebView this activity will answer filePathCallback, which
            // onActivityResult does with the result or null.
            fileCallbackArray = filePathCallback;
            launchFileChooser();
            return true;
        }
    }

    /**
     * FeedbackWebViewClient
     * 自定义客户端，用来展示反馈信息
     */
    private class FeedbackWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.info(TAG, "onPageStarted, url=" + url);

            // 开始加载反馈链接显示加载中布局
            mStateView.setViewState(3);
            // Each new page load starts without an error until onReceivedError says otherwise.
            loadError.set(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.info(TAG, "shouldOverrideUrlLoading, url=" + url);
            // Returning false for an empty URL lets the WebView handle it itself.
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // 微信链接交给微信处理
            try {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent); //启动微信
                    return true;
                }
            } catch (Exception ex) {
                Logger.error(TAG, "shouldOverrideUrlLoading, weixin fail, url=" + url, ex);
                return false;
            }

            // 其他链接在当前WebView中加载
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.info(TAG, "onPageFinished, url=" + url);

            // 加载出错显示错误提示布局
            if (loadError.get()) {
                mStateView.setViewState(1);
            } else {
                mStateView.setViewState(0);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            Logger.error(TAG, "onReceivedError, error=" + error + ", url=" + request.getUrl());
            // A failed image or script leaves the page as it is; only the page itself shows the error.
            if (!request.isForMainFrame()) {
                return;
            }
            mStateView.setViewState(1);
            loadError.set(true);
            // On API 23 and later the event also carries the error code and description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Analytics.reportEvent("fail_feedback_load", "url", request.getUrl().toString(),
                        "title", title, "errorCode", error.getErrorCode(), "error", error.getDescription().toString());
            } else {
                Analytics.reportEvent("fail_feedback_load", "url", request.getUrl().toString(), "title", title);
            }
        }

    }

}
