/*
 * Replaces Robolectric's WebView.postUrl with one that keeps the last address and body it was
 * given.
 */
package me.drabemex.poetry.feedback;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Test shadow: Robolectric's WebView that also records what postUrl sends. */
@Implements(WebView.class)
public class PostRecordingWebView extends ShadowWebView {

    /**
     * Static so a test can read them after the activity made the call; each later post overwrites
     * them.
     */
    static String postedUrl;
    static byte[] postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        // Only the latest call is kept.
        postedUrl = url;
        postedData = postData;
    }
}
