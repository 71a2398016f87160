/*
 * Checks the feedback screen's web page: it posts client details and the optional data extra to
 * the feedback page, and a failed image does not replace a finished page. PostRecordingWebView is
 * installed as the WebView shadow for this class so the posted address and body can be read back.
 */
package me.drabemex.poetry.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.drabemex.poetry.SiteTest;
import me.drabemex.poetry.web.WebActivityTest;

/**
 * The shadow applies to every WebView in these tests, including the one the feedback screen makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class FeedbackActivityTest extends SiteTest {

    @Test
    public void postsTheClientInfoWithTheData() throws Exception {
        // The data extra should come back as the customInfo field at the end of the body.
        launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("data", "poetry-71"));
        assertTrue(PostRecordingWebView.postedUrl.startsWith("https://support.qq.com/embed/phone/"));
        String body = new String(PostRecordingWebView.postedData, "UTF-8");
        // The body is form-encoded; the version field is fixed while the OS version and network
        // type vary by environment and are checked only by name.
        assertTrue(body, body.startsWith("clientInfo=official-release&clientVersion=18-1.1.2&os=Android&osVersion="));
        assertTrue(body, body.contains("&netType="));
        assertTrue(body, body.endsWith("&customInfo=poetry-71"));
    }

    @Test
    public void aFailedImageLeavesThePageShown() throws Exception {
        FeedbackActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        // A failed image followed by a finished page must leave the state view at 0.
        WebActivityTest.imageFailsThenPageFinishes(activity.mWebView);
        assertEquals(0, activity.mStateView.getViewState());
    }

    @Test
    public void withoutDataTheClientInfoIsPostedAlone() throws Exception {
        // The recorded values are static and outlive earlier tests, so they are cleared before
        // this launch.
        PostRecordingWebView.postedData = null;
        launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        String body = new String(PostRecordingWebView.postedData, "UTF-8");
        // Without the extra the customInfo field is left out entirely, not sent empty.
        assertEquals(-1, body.indexOf("customInfo"));
    }
}
