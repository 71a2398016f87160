/*
 * Checks the swipe-to-close gesture of the app's base screen: the donation screen closes on a
 * swipe from the left edge, while the donation-list web page opened from it does not. The swipe
 * helper sends the touch events to the window the way the system would and then plays sixty frames
 * so any slide-out animation can finish.
 */
package me.drabemex.poetry.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import me.drabemex.poetry.R;
import me.drabemex.poetry.SiteTest;
import me.drabemex.poetry.donate.DonateActivity;
import me.drabemex.poetry.web.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseSwipeBackActivityTest extends SiteTest {

    /**
     * A swipe to the right from 5dp to 250dp, delivered to the window as the system does, then the
     * frames that let the screen slide out.
     */
    private static void swipeFromLeftEdge(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Positions are given in dp and converted with the screen density; at density 2 the touch
        // starts at x=10 px.
        float density = activity.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5 * density, 300, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 24.5 dp each; the tenth gives 5 + 245 = 250 dp, matching the lift point
            // below.
            float x = (5 + 24.5f * i) * density;
            // Moves are 10 ms apart, so the lift at t+110 comes 10 ms after the last move.
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 250 * density, 300, 0));
        // Sixty frames of 16 ms move the looper clock about 960 ms, and each draw on an empty
        // canvas lets drawing-driven animations step forward.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas());
        }
    }

    @Test
    public void swipeFromTheLeftEdgeClosesAScreenButNotTheDonationList() throws Exception {
        // Opened through the router so the donation screen gets the same intent a link would give
        // it.
        Routers.open(RuntimeEnvironment.getApplication(), Uri.parse("poetry://donate"));
        DonateActivity donate = launch(nextStarted());
        // The donations menu item starts a WebActivity, which the test then launches on top.
        donate.onOptionsItemSelected(new RoboMenuItem(R.id.donations));
        WebActivity donations = launch(nextStarted());
        assertEquals("捐赠列表", donations.getIntent().getStringExtra("title"));

        swipeFromLeftEdge(donations);
        // The web page ignores the swipe, while the same swipe on the donation screen below makes
        // it finish.
        assertFalse(donations.isFinishing());
        swipeFromLeftEdge(donate);
        assertTrue(donate.isFinishing());
    }
}
