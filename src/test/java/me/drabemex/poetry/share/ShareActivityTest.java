/*
 * Tests ShareActivity, whose share menu opens a popup list of targets. Picking a row either
 * reports that the client app is missing or sends the rendered image to that package. share
 * launches the screen with the poem's id, title, author and content. pick selects the share item,
 * finds the ListView inside Robolectric's latest PopupWindow and clicks one position. find walks
 * the popup's view tree depth-first to reach the list.
 */
package me.drabemex.poetry.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import me.drabemex.poetry.R;
import me.drabemex.poetry.SiteTest;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends SiteTest {

    private static ShareActivity share() throws Exception {
        return launch(new Intent(Intent.ACTION_VIEW, Uri.parse("poetry://share"))
                .setClassName(RuntimeEnvironment.getApplication(), ShareActivity.class.getName())
                .putExtra("id", 71).putExtra("title", "静夜思").putExtra("author", "李白")
                .putExtra("content", "床前明月光，疑是地上霜。"));
    }

    /** Opens the share menu and picks its row at the given position. */
    private static void pick(ShareActivity activity, int position) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView());
        // The clicked view is passed as null because only the list's item-click handling is
        // exercised; the position doubles as the row id.
        list.performItemClick(null, position, position);
        settle();
    }

    /**
     * Returns the view itself if it is a ListView, otherwise the first ListView found among its
     * children in order. It returns null when there is none, and also for a null view, since
     * instanceof is false for null.
     */
    private static ListView find(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aMenuWhoseItemViewIsNotMadeYetIsLeftUnstyled() {
        // Only create runs, without extras or a visible window, so the share menu item has no
        // view. Idling the main looper for 150 ms runs any delayed work, which must leave that
        // missing view alone.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).create().get();
        activity.onCreateOptionsMenu(new RoboMenu(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(null, activity.findViewById(R.id.share));
    }

    @Test
    public void missingClientShowsTheToast() throws Exception {
        ShareActivity activity = share();
        assertEquals("静夜思", activity.mTitle.getText().toString());
        // Row 0 targets a client that the test package manager does not have, so only the 没有安装微信
        // toast appears and nothing is started.
        pick(activity, 0);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void installedClientGetsTheImage() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering this package makes its client count as installed. Row 2 then sends
        // ACTION_SEND to that package, with the image file as EXTRA_STREAM, named share-71- and a
        // suffix.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ShareActivity activity = share();
        pick(activity, 2);
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mobileqq", send.getPackage());
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.getName().startsWith("share-71-"));
        assertTrue(image.length() > 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
