/*
 * Tests WebActivity: loading the url extra under the title extra, keeping the page shown when only
 * an image fails, and answering a file chooser with null when no file comes back. It also covers
 * the error state with no url, the browser and home menu items, and the back key walking history
 * first. The wrapper's getView gives the platform WebView. Robolectric's shadow of that WebView
 * exposes the last loaded URL, the registered clients and the history the tests read or drive.
 */
package me.drabemex.poetry.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import me.drabemex.poetry.R;
import me.drabemex.poetry.SiteTest;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends SiteTest {

    static String lastLoadedUrl(com.tencent.smtt.sdk.WebView web) {
        // Reads what the activity last asked the underlying WebView to load, taken from
        // Robolectric's shadow rather than from the wrapper.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /** An image of the loaded page fails, then the page finishes, as the WebView reports them. */
    public static void imageFailsThenPageFinishes(com.tencent.smtt.sdk.WebView web) {
        android.webkit.WebView view = (android.webkit.WebView) web.getView();
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // The client's callbacks are called directly, in the order the WebView would report them.
        // isForMainFrame returns false, so the failure belongs to an image and not to the page
        // itself.
        client.onReceivedError(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://so.gushiwen.org/img/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // The page that finishes is the URL the activity actually loaded, so the activity sees its
        // own page complete after the image error.
        client.onPageFinished(view, lastLoadedUrl(web));
    }

    @Test
    public void aFailedImageLeavesThePageShown() throws Exception {
        WebActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://so.gushiwen.org/view_71.aspx"));
        imageFailsThenPageFinishes(activity.mWebView);
        assertEquals(0, activity.mStateView.getViewState());
    }

    @Test
    public void aChooserAnsweringNoFileGivesThePageNull() throws Exception {
        WebActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://so.gushiwen.org/view_71.aspx"));
        android.webkit.WebView view = (android.webkit.WebView) activity.mWebView.getView();
        // The slot starts as a non-null empty array, so the null check at the end proves the
        // callback was called with null rather than never called.
        final Uri[][] given = {new Uri[0]};
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> given[0] = value, null);
        // RESULT_OK with no data Intent means the chooser returned no file, and the activity must
        // still answer the pending callback.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        assertNull(given[0]);
    }

    @Test
    public void withoutUrlTheErrorShowsAndTheBrowserItemSaysSo() throws Exception {
        WebActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "静夜思"));
        // With no url extra the state view shows state 1 instead of loading anything.
        assertEquals(1, activity.mStateView.getViewState());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.browser));
        // The test environment has no browser, so the browser item shows the 没有可用的浏览器 toast
        // instead of starting one.
        assertEquals("没有可用的浏览器", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadsTheGivenUrlUnderTheGivenTitleAndItsMenuWorks() throws Exception {
        WebActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://so.gushiwen.org/view_71.aspx").putExtra("title", "静夜思"));
        assertEquals("http://so.gushiwen.org/view_71.aspx", lastLoadedUrl(activity.mWebView));
        assertEquals("静夜思", activity.mToolbar.getTitle().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.browser));
        assertEquals("没有可用的浏览器", ShadowToast.getTextOfLatestToast());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.home));
        assertEquals("poetry://home", nextStarted().getDataString());
    }

    @Test
    public void backGoesThroughTheHistoryFirst() throws Exception {
        WebActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://so.gushiwen.org/view_71.aspx"));
        android.webkit.WebView web = (android.webkit.WebView) activity.mWebView.getView();
        // Two history entries give the WebView a page to go back to, so the back key calls goBack
        // once and the activity keeps running.
        shadowOf(web).pushEntryToHistory("http://so.gushiwen.org/view_71.aspx");
        shadowOf(web).pushEntryToHistory("http://so.gushiwen.org/author_1.aspx");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(false, activity.isFinishing());
    }
}
