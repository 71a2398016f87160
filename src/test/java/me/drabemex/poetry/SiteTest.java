/*
 * Base class for the app's Robolectric tests. A PoetrySite server is started once per test class
 * and routed to as a proxy, so the app's real network code reaches it. Tests start screens with
 * launch, follow the app's navigation with nextStarted, and call settle after any action that may
 * hit the network; settle uses the site's inFlight and lastServed counters to know when the
 * traffic is over. drainMainLooper runs after each test so leftovers do not leak into the next
 * one.
 */
package me.drabemex.poetry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import site.PoetrySite;

/** Test base: the site stand-in behind the JVM proxy, and helpers to run screens as the app does. */
public abstract class SiteTest {

    /**
     * Static and shared by every test in a class; tests read its requests list and poem data and
     * toggle its failing flag.
     */
    protected static PoetrySite site;

    @BeforeClass
    public static void startSite() throws Exception {
        // Runs before any test in the class, so any network call made by a test goes to this
        // server.
        site = PoetrySite.startAsProxy();
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    /**
     * Runs what a test left queued, such as ButterKnife's re-enabling of clicks after a click and the
     * end of a snackbar, whose static state would otherwise outlive the test.
     */
    @After
    public void drainMainLooper() {
        // Five seconds of looper time, not real time, so this returns quickly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The intent of the next activity that the app started, or null. */
    protected static Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue, so a second call gives
        // the next started activity or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that an intent names, as the system would, and lets it settle. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        // The intent must name a component; a link-only intent with no class set makes
        // getComponent return null and this line throws.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives create, start, post-create, resume and makes the window visible, so the
        // content is laid out before settle.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Lets the main looper and the network run: for 600 ms at least, then until the site has
     * answered everything asked of it 200 ms ago.
     */
    protected static void settle() {
        // The 600 ms floor lets requests that the screen posts with a delay get started before the
        // traffic counters are checked.
        long end = System.currentTimeMillis() + 600;
        // For example, if the last response is served at 700 ms and nothing is still in flight,
        // the wait ends just after 900 ms; a new request in between pushes the end out again.
        Results.waitFor(() -> System.currentTimeMillis() > end && site.inFlight.get() == 0
                && System.currentTimeMillis() - site.lastServed > 200);
    }

    /**
     * Scrolls a list to its end while the site fails, so that its next page fails, then pulls up
     * at the end of the refresh layout, as a person does to try again.
     */
    protected static void failNextPageThenPullUp(RecyclerView list, View refreshLayout) {
        // With failing set, the site fails the requests the scroll below triggers.
        site.failing = true;
        // 100000 px is far past the end of any list here, so the scroll always reaches the last
        // item and asks for the next page.
        list.scrollBy(0, 100000);
        settle();
        // Cleared before the pull, so the retried request succeeds.
        site.failing = false;
        // Touch down at y=400 and up at y=100 is a 300 px drag upward with no moves between; both
        // events use time 0.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        settle();
    }

    /**
     * Catches the next view added to the activity's content frame, such as a snackbar, as it is
     * added: background threads of the SDKs may move the clock past its end.
     */
    protected static View[] watchAdded(Activity activity) {
        // A one-element array lets the anonymous listener hand the view back to the caller, who
        // polls added[0] after the call returns.
        final View[] added = new View[1];
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // A later addition overwrites an earlier one, so the slot holds the most
                        // recent child.
                        added[0] = child;
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return added;
    }

    /** Texts of the visible text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so its children are not
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped; texts come out depth-first, a parent before its children,
        // in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
