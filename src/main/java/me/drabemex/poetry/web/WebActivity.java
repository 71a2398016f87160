/*
 * Shows a web page in the com.tencent.smtt WebView, taking its url and toolbar title from intent
 * extras, with a multi-state view over the page. onCreate configures the WebView once and then
 * passes the intent to handleIntent, which onNewIntent reuses so an existing instance loads the
 * new url. PageWebViewClient drives the state view: onPageStarted clears the shared pageFailed
 * flag, onReceivedError sets it for main-frame failures, and onPageFinished reads it to choose the
 * final state. FileChooserChromeClient shows load progress and, for file inputs, stores the page's
 * callback and opens a system picker, whose result onActivityResult passes back and then clears.
 */
package me.drabemex.poetry.web;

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
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.AppRouter;
import me.drabemex.poetry.support.Logger;

public class WebActivity extends BaseSwipeBackActivity {

    public static final String TAG = WebActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.stateView)
    MultiStateView mStateView;
    @BindView(R.id.textLoading)
    TextView mLoadingTextView;

    // WebView所加载的url
    private String url;
    // 页面标题，用来统计使用
    private String title;

    /**
     * Pending callback from the older openFileChooser path, held until onActivityResult answers it
     * and then set to null so each request is answered once.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Same for the array-based onShowFileChooser path; one picker result answers whichever of the
     * two is pending.
     */
    private ValueCallback<Uri[]> uploadMessageLollipop;

    /**
     * True once the main frame of the current load has failed; onPageStarted resets it, and
     * onPageFinished reads it to choose the final state.
     */
    private AtomicBoolean pageFailed = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        Analytics.logPageView(this, 67031);

        setupWebView();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later launch delivered to this instance runs the same title and url handling again,
        // replacing the page on screen.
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
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // The token is appended directly after the default user agent with no separator, so pages
        // can recognise this app from the header.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pocketpoetry");
        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(new FileChooserChromeClient());
    }

    /**
     * 处理跳转到此页面相关的intent,比如显示哪个标题,显示哪个页面
     */
    private void handleIntent(Intent intent) {
        showTitle(intent);
        handleUrl(intent);
    }

    /**
     * 处理url,加载intent中传入的url
     */
    private void handleUrl(Intent intent) {
        // An intent without extras leaves url and the current page unchanged; a null or empty url
        // extra shows state 1 and loads nothing.
        if (intent != null && intent.getExtras() != null) {
            url = intent.getStringExtra("url");

            // 检查数据是否有效
            if (!TextUtils.isEmpty(url)) {
                Logger.info(TAG, "handleUrl, url=" + url);
                mWebView.loadUrl(url);
            } else {
                //显示错误信息
                mStateView.setViewState(1);
            }
        }
    }

    private void showTitle(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // 显示标题
            title = intent.getStringExtra("title");

            // 检查数据是否有效
            if (!TextUtils.isEmpty(title)) {
                Logger.info(TAG, "showTitle, title=" + title);
                // The runnable reads the title field when it runs 200 ms later, so if another
                // intent arrives in between, the toolbar shows the newer title.
                mToolbar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mToolbar.setTitle(title);
                    }
                }, 200);
                // Compared case-insensitively with the donations string resource; on a match the
                // base class's swipe-back helper is locked, and nothing in this class unlocks it
                // again.
                if (title.equalsIgnoreCase(getString(R.string.title_donations))) {
                    // 捐赠页面，不允许向右滑出
                    swipeBackHelper.lock();
                }
            }
        }
    }

    /**
     * 初始化菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_web, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * 点击菜单回调的方法
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items fall through to return true at the end; any other id goes to the base
        // class.
        if (item.getItemId() == R.id.browser) {
            // 使用默认的浏览器打开此url
            ToastUtils.info(WebActivity.this, getString(R.string.toast_open_browser)).show();
            Analytics.reportEvent("click_web_browser",
                    "url", url,
                    "title", title
            );

            // url can be null if no extra ever set it; Uri.parse is then skipped and the check
            // below falls to the no-browser toast.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(url == null ? null : Uri.parse(url));
            // Checking for a url and a handler first avoids an ActivityNotFoundException when no
            // app can view the URL.
            if (url != null && intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Logger.info(TAG, "onOptionsItemSelected, no browser");
                ToastUtils.error(WebActivity.this, getString(R.string.toast_no_browser)).show();
            }
        } else if (item.getItemId() == R.id.home) {
            // 回到首页
            Analytics.reportEvent("click_web_home",
                    "url", url,
                    "title", title
            );

            AppRouter.openHome(this);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * 点击回退键的回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is none does the key reach
        // the base activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 销毁webView
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The page is blanked and its history cleared, then the view is detached from its
            // parent before destroy(); the field is nulled afterwards, which the check above
            // tests.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        // The base onDestroy runs only after the WebView has been torn down.
        super.onDestroy();
    }


    /**
     * webView的回调实现
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            Logger.info(TAG, "onPageStarted, url=" + s);
            // 显示加载页面
            mStateView.setViewState(3);
            // Cleared at each start so a failure from an earlier page does not carry over to this
            // one.
            pageFailed.set(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.info(TAG, "shouldOverrideUrlLoading, url=" + url);
            // Every navigation is loaded again in this same WebView and true is returned, so links
            // stay inside this screen.
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            Logger.info(TAG, "onPageFinished, url=" + s);
            // 显示加载完成的页面
            if (pageFailed.get()) {
                mStateView.setViewState(1);
            } else {
                mStateView.setViewState(0);
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Logger.error(TAG, "onReceivedError, error=" + webResourceError + ", url=" + webResourceRequest.getUrl());
            // A failed image or script leaves the page as it is; only the page itself shows the error.
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }
            // 显示错误信息页面
            mStateView.setViewState(1);
            pageFailed.set(true);
            // Error code and description are reported only on API 23 and above; older devices send
            // just url and title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Analytics.reportEvent("fail_web_load",
                        "url", webResourceRequest.getUrl().toString(),
                        "title", title,
                        "errorCode", webResourceError.getErrorCode(),
                        "error", webResourceError.getDescription().toString()
                );
            } else {
                Analytics.reportEvent("fail_web_load",
                        "url", webResourceRequest.getUrl().toString(),
                        "title", title
                );
            }
        }

    }

    private class FileChooserChromeClient extends WebChromeClient {
        @SuppressLint("DefaultLocale")
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.debug(TAG, "onProgressChanged, progress=" + newProgress);
            // 显示加载进度
            String loadingStr = getString(R.string.hint_loading);
            // The %% escape prints a literal percent sign, so progress 45 gives the hint_loading
            // text followed by "(45%)".
            mLoadingTextView.setText(String.format("%s (%d%%)", loadingStr, newProgress));
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The parameter shadows the title field, so the page's own title is only logged and
            // the toolbar keeps the title from the intent.
            super.onReceivedTitle(view, title);
            Logger.debug(TAG, "onReceivedTitle, title=" + title);
        }

        // For Android 4.1.1 and above
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Logger.debug(TAG, "openFileChooser, above Android 4.1.1");
            // The callback waits in a field until onActivityResult answers it.
            uploadMessage = valueCallback;
            launchFileChooser();
        }

        // For Android API >= 5.0
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            Logger.debug(TAG, "openFileChooser, above Android 5.0");
            uploadMessageLollipop = valueCallback;
            launchFileChooser();
            // Returning true tells the WebView that this activity will answer the callback.
            return true;
        }
    }

    private void launchFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type, limited to openable content and shown in a chooser; request code 0 is the
        // one that onActivityResult checks on success.
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, getString(R.string.hint_choose_file_manager)), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On OK, the legacy callback gets the single Uri and the newer one gets it inside an
        // array, or null when there is none. On cancel, both get null so the page can ask again.
        if (resultCode == RESULT_OK) {
            // On success only request code 0 is answered, while the cancel branch below answers
            // regardless of request code; any other result code leaves both callbacks pending.
            if (requestCode == 0) {
                // For API < 5.0
                if (null != uploadMessage) {
                    Uri result = intent == null ? null : intent.getData();
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                // For API >= 5.0
                if (null != uploadMessageLollipop) {
                    Uri result = intent == null ? null : intent.getData();
                    uploadMessageLollipop.onReceiveValue(result == null ? null : new Uri[]{result});
                    uploadMessageLollipop = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (null != uploadMessageLollipop) {
                uploadMessageLollipop.onReceiveValue(null);
                uploadMessageLollipop = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
