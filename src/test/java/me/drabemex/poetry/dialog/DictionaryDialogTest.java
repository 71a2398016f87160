/*
 * Drives the dictionary dialog on top of the demo screen: setting a word should load a lookup page
 * with the word percent-encoded in UTF-8, an empty word should change the dialog's state view, and
 * a failing image should not replace a finished page.
 */
package me.drabemex.poetry.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.drabemex.poetry.base.DemoActivity;
import me.drabemex.poetry.web.WebActivityTest;

/**
 * Does not extend SiteTest, so no local site runs; the web view only records the URLs it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryDialogTest {

    @Test
    public void loadsTheWordsPageAndShowsErrorForEmptyText() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        DictionaryDialog dialog = new DictionaryDialog(activity);
        dialog.show();
        // setText needs the dialog already shown, so show comes first.
        dialog.setText("明月");
        // mWebView wraps the platform WebView, which getView exposes so its Robolectric shadow can
        // report the last loaded URL.
        android.webkit.WebView web = (android.webkit.WebView) dialog.mWebView.getView();
        assertEquals("http://hanyu.baidu.com/s?wd=%E6%98%8E%E6%9C%88&device=mobile", shadowOf(web).getLastLoadedUrl());
        dialog.setText("");
        // The test expects state 1 after an empty word.
        assertEquals(1, dialog.mStateView.getViewState());
    }

    @Test
    public void aFailedImageLeavesThePageShown() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        DictionaryDialog dialog = new DictionaryDialog(activity);
        dialog.show();
        dialog.setText("明月");
        WebActivityTest.imageFailsThenPageFinishes(dialog.mWebView);
        // State 0 is expected when the page finishes even though an image on it failed.
        assertEquals(0, dialog.mStateView.getViewState());
    }
}
