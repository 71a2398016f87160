/*
 * Covers the donation screen: tapping the pay option with no payment app installed shows a toast,
 * and the donations menu item opens the donation list as a web page with its title and address. A
 * second test builds the screen only up to onCreate and checks that the options menu can be
 * created when no item view exists yet.
 */
package me.drabemex.poetry.donate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
public class DonateActivityTest extends SiteTest {

    @Test
    public void aliPayMissingShowsTheToastAndTheListOpensOnTheWeb() throws Exception {
        DonateActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), DonateActivity.class));
        // Robolectric has no other apps installed, so the click always takes the missing-app
        // branch and shows the toast.
        activity.findViewById(R.id.aliPayView).performClick();
        assertEquals("没有安装支付宝", ShadowToast.getTextOfLatestToast());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.donations));
        Intent web = nextStarted();
        assertEquals("捐赠列表", web.getStringExtra("title"));
        // The web screen receives the page address and title as extras, not as link data.
        assertEquals("http://drabemex.me/poetry/donations.html", web.getStringExtra("url"));
    }

    @Test
    public void aMenuWhoseItemViewIsNotMadeYetIsLeftUnstyled() {
        // Only create is run, so the window has no action-bar item views yet.
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).create().get();
        // RoboMenu makes no item views, so any code that looks up the item's view finds nothing.
        activity.onCreateOptionsMenu(new RoboMenu(activity));
        // 150 ms of looper time lets any work the menu code posted run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The item still has no view after that work ran, and the screen is still up for this
        // check.
        assertEquals(null, activity.findViewById(R.id.donations));
    }
}
