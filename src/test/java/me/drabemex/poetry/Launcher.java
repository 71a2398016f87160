/*
 * Runs the app screen by screen as a manual launcher rather than as an assertion test. It picks a
 * first intent from system properties, then repeatedly hands the intent to SiteTest.launch, prints
 * the activity's visible texts through SiteTest.texts, saves a picture of its window, and takes
 * the next intent the app queued through nextStarted. The chain ends when an activity starts
 * nothing or after five screens. The PoetrySite server and main-looper handling come from
 * SiteTest, so every screen sees the same local site.
 */
package me.drabemex.poetry;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.github.mzule.activityrouter.router.Routers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.drabemex.poetry.splash.SplashActivity;

/**
 * The start command (README): starts the site stand-in, points the JVM proxy at it, starts
 * SplashActivity, the poetry:// link given as -Dlink=... or the activity class given as
 * -Dscreen=... (by its explicit component, as `am start -n` does), follows each activity started
 * in turn, prints each screen's texts and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher extends SiteTest {

    /** Ends the layout animations, as they would have ended by the time a person looks. */
    private static void endAnimations(View view) {
        // Only the view's own animation is cleared here; the recursion below reaches every
        // descendant, so the second draw shows each view in its final position.
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = System.getProperty("link", "");
        String screenName = System.getProperty("screen", "");
        Intent next;
        // A screen name wins over a link, and the splash screen is the default only when both
        // properties are empty.
        if (!screenName.isEmpty()) {
            // The name must be a fully qualified class name, because launch later resolves it with
            // Class.forName.
            next = new Intent().setClassName(app, screenName);
        } else if (link.isEmpty()) {
            next = new Intent(app, SplashActivity.class);
        } else {
            // The router starts the activity through the application, so its intent is read back
            // from the started-activity queue; a link the router does not match leaves next null,
            // and the loop below never runs.
            Routers.open(app, Uri.parse(link));
            next = nextStarted();
        }
        // For example, splash then home then nothing gives two screens; a chain of activities that
        // keep starting others is cut off after the fifth.
        for (int screen = 1; next != null && screen <= 5; screen++) {
            Activity activity = launch(next);
            System.out.println("== " + activity.getClass().getSimpleName()
                    + (next.getData() == null ? "" : " " + next.getDataString()));
            View decor = activity.getWindow().getDecorView();
            for (String text : texts(decor)) {
                System.out.println("  " + text);
            }
            // A window with no size has not been laid out, and a zero-size bitmap cannot be made,
            // so no picture is written for it.
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap)); // starts the layout animations
                endAnimations(decor);
                // The second draw paints over the same bitmap, so the saved image holds only the
                // settled state.
                decor.draw(new Canvas(bitmap));
                // The screen number keeps files in order and apart even when the same activity
                // appears twice, e.g. 1-SplashActivity.png, 2-HomeActivity.png.
                File out = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
                // The result of mkdirs is not checked; an existing directory is fine.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                System.out.println("  -> " + out);
            }
            // Only one queued intent is taken per screen; any others the activity started stay in
            // the queue.
            next = nextStarted();
        }
    }
}
