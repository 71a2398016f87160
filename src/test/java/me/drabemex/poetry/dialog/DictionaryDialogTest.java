package me.drabemex.poetry.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.drabemex.poetry.base.DemoActivity;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDialogTest {

    @Test
    public void loadsTheWordsPageAndShowsErrorForEmptyText() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        DictionaryDialog dialog = new DictionaryDialog(activity);
        dialog.show();
        dialog.setText("明月");
        android.webkit.WebView web = (android.webkit.WebView) dialog.mWebView.getView();
        assertEquals("http://hanyu.baidu.com/s?wd=明月&device=mobile", shadowOf(web).getLastLoadedUrl());
        dialog.setText("");
        assertEquals(1, dialog.mStateView.getViewState());
    }
}
