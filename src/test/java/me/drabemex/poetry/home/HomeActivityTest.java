/*
 * Drives the home screen: start from splash, the routes opened by the search box, toolbar button
 * and settings menu, the first-run snackbar guide and logo animation, and the vertical pulls on
 * the scroll view that open search or recommendations. Each check launches the screen, performs
 * one action and reads the class or link of the activity started next through nextStarted.
 */
package me.drabemex.poetry.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import me.drabemex.poetry.R;
import me.drabemex.poetry.Results;
import me.drabemex.poetry.SiteTest;
import me.drabemex.poetry.search.SearchActivity;
import me.drabemex.poetry.setting.SettingActivity;
import me.drabemex.poetry.recommend.RecommendActivity;
import me.drabemex.poetry.splash.SplashActivity;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.FirstLaunchPrefs;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends SiteTest {

    private HomeActivity home() throws Exception {
        return launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("poetry://home"))
                .setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName()));
    }

    private static String nextActivity() {
        Intent next = nextStarted();
        // Null when the action started nothing, which the pull test relies on.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void appStartsAtHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen finishes itself during setup and queues the home link.
        assertTrue(splash.isFinishing());
        Intent next = nextStarted();
        assertEquals("poetry://home", next.getDataString());
        HomeActivity home = launch(next);
        assertNotNull(AppHelper.getApplicationContext());
        assertEquals("古诗词", home.mTitle.getText().toString());
        // The tang button's parent holds the four type buttons.
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.type_tang).getParent()).getChildCount());
    }

    @Test
    public void searchBoxToolbarAndMenuOpenTheirRoutes() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.search_layout).performClick();
        assertEquals(SearchActivity.class.getName(), nextActivity());
        // Runs work queued by the click before the toolbar clicks.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < home.mToolbar.getChildCount(); i++) {
            // Every image button in the toolbar is clicked; the test expects the recommend screen
            // to start.
            if (home.mToolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                home.mToolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(RecommendActivity.class.getName(), nextActivity());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        assertEquals(SettingActivity.class.getName(), nextActivity());
    }

    @Test
    public void firstRunGuideOpensTheGuidePageAndLogoTapPlays() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The watch is set before waiting, so the snackbar is caught when added even if the clock
        // runs past its display time.
        final View[] bar = watchAdded(home);
        Results.waitFor(() -> bar[0] != null);
        assertTrue(texts(bar[0]).contains("第一次使用？看看使用指南吧"));
        // The snackbar action opens the guide page and clears the first-home flag.
        bar[0].findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent guide = nextStarted();
        assertEquals("使用指南", guide.getStringExtra("title"));
        assertFalse(FirstLaunchPrefs.isFirstHome());
        shadowOf(Looper.getMainLooper()).idle();
        // Any running logo animation is cancelled first, so isAnimating afterwards can only come
        // from the click.
        home.mLogo.cancelAnimation();
        home.mLogo.performClick();
        assertTrue(home.mLogo.isAnimating());
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // x is fixed at 300 px; only y moves, in one step over 50 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, toY, 0));
    }

    /** On the launcher's screen, with drags that stay within the scroll view. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pullingDownOpensSearchAndPullingUpRecommend() throws Exception {
        HomeActivity home = home();
        int bottom = home.mScrollView.getHeight() - 50;
        // Keeps the drags inside the scroll view on this screen size.
        assertTrue(bottom < 1200);
        // A 300 px pull down is too short to open anything.
        drag(home.mScrollView, 50, 350);
        assertEquals(null, nextActivity());
        // A pull from near the top to near the bottom opens search; the reverse opens
        // recommendations.
        drag(home.mScrollView, 50, bottom);
        assertEquals(SearchActivity.class.getName(), nextActivity());
        drag(home.mScrollView, bottom, 50);
        assertEquals(RecommendActivity.class.getName(), nextActivity());
    }
}
