package me.drabemex.poetry.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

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
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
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
        shadowOf(web).pushEntryToHistory("http://so.gushiwen.org/view_71.aspx");
        shadowOf(web).pushEntryToHistory("http://so.gushiwen.org/author_1.aspx");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(false, activity.isFinishing());
    }
}
