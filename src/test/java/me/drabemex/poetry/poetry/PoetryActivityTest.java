package me.drabemex.poetry.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import me.drabemex.poetry.R;
import me.drabemex.poetry.Results;
import me.drabemex.poetry.SiteTest;
import me.drabemex.poetry.support.CacheDirs;

@RunWith(RobolectricTestRunner.class)
public class PoetryActivityTest extends SiteTest {

    /**
     * The number goes into both the data URI and the "id" extra. setClassName pins the target, so
     * no intent resolution is involved.
     */
    static PoetryActivity poem(int id) throws Exception {
        return launch(new Intent(Intent.ACTION_VIEW, Uri.parse("poetry://poetry?id=" + id))
                .setClassName(RuntimeEnvironment.getApplication(), PoetryActivity.class.getName())
                .putExtra("id", id));
    }

    @Test
    public void showsPoemKnownTagsPoetTranslationAndAppreciation() throws Exception {
        PoetryActivity activity = poem(78);
        // State 0 is what a loaded poem leaves; the unknown id 999 below gives 2 instead.
        assertEquals(0, activity.mStateView.getViewState());
        assertEquals("水调歌头·明月几时有", activity.mTitle.getText().toString());
        assertEquals("宋代 · 苏轼", activity.mAuthor.getText().toString());
        assertTrue(activity.mContent.getText().toString().startsWith("明月几时有？把酒问青天。"));
        // 中秋 is no tag of filter.json, so only two of the three show
        assertEquals(Arrays.asList("月亮", "宋词三百首"), texts(activity.mTagLayout));
        assertEquals(View.VISIBLE, activity.mAuthorLayout.getVisibility());
        assertEquals("苏轼，字子瞻，号东坡居士，北宋文学家、书法家、画家。", activity.mAuthorDesc.getText().toString());
        assertTrue(activity.mFanyiTextView.getText().toString().startsWith("明月从什么时候"));
        assertTrue(activity.mShangxiTextView.getText().toString().contains("中秋望月怀人"));
        assertEquals(View.GONE, activity.mFullTextView.getVisibility());
    }

    @Test
    public void poemWithoutTranslationHidesItAndUnknownIdIsEmpty() throws Exception {
        PoetryActivity activity = poem(77);
        assertEquals(View.GONE, activity.mFanyiLayout.getVisibility());
        assertEquals(View.GONE, activity.mShangxiLayout.getVisibility());
        assertEquals(2, poem(999).mStateView.getViewState());
    }

    @Test
    public void poetBlockAndShareOpenTheirRoutes() throws Exception {
        PoetryActivity activity = poem(71);
        activity.mAuthorLayout.performClick();
        Intent poet = nextStarted();
        assertEquals("poetry://poet?id=1", poet.getDataString());
        assertEquals(1, poet.getIntExtra("id", 0));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent share = nextStarted();
        assertEquals(71, share.getIntExtra("id", 0));
        assertEquals("静夜思", share.getStringExtra("title"));
        assertEquals("李白", share.getStringExtra("author"));
    }

    @Test
    public void screenshotWritesAnImageAndOffersToOpenIt() throws Exception {
        PoetryActivity activity = poem(71);
        final View[] bar = watchAdded(activity);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.screenshot));
        // The test polls until the snackbar view has been added before it looks at the cache
        // directory or the action button.
        Results.waitFor(() -> bar[0] != null);
        // Taking index 0 expects the screenshot to be the only cached file. Its name starts with
        // the poem id and title, for example 71-静夜思-, followed by a suffix.
        File shot = files()[0];
        assertTrue(shot.getName().startsWith("71-静夜思-"));
        assertTrue(shot.length() > 0);
        View snackbar = bar[0].findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("查看", ((TextView) snackbar).getText().toString());
        snackbar.performClick();
        // no viewer is installed: the FileProvider address is made, then the toast says so
        assertEquals("没有可以打开图片的应用", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns an empty array instead of the null that listFiles gives for a missing or unreadable
     * directory, so callers need no null check.
     */
    private static File[] files() {
        File[] files = CacheDirs.getImageCacheDir().listFiles();
        return files == null ? new File[0] : files;
    }
}
