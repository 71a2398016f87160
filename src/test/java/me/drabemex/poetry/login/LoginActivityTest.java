/*
 * Tests the login screen against the backend library's in-memory store: register then log in, a
 * wrong password, and a demo query over poets, tags and poetry. Each test empties the store
 * through reflection and starts a fresh LoginActivity; tap clicks a button and settles so the
 * toast or info text can be checked.
 */
package me.drabemex.poetry.login;

import static org.junit.Assert.assertEquals;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.drabemex.poetry.R;
import me.drabemex.poetry.SiteTest;
import me.drabemex.poetry.model.LCPoet;
import me.drabemex.poetry.model.LCPoetry;
import me.drabemex.poetry.model.LCTag;
import me.drabemex.poetry.model.LCUser;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends SiteTest {

    private LoginActivity activity;

    /** The backend stand-in lives in memory for the whole run: each test starts it empty. */
    @Before
    public void emptyBackend() throws Exception {
        // AVObject keeps a private static map called store; emptying it removes users and objects
        // saved by earlier tests.
        Field store = AVObject.class.getDeclaredField("store");
        store.setAccessible(true);
        ((Map<?, ?>) store.get(null)).clear();
        // The activity is built after clearing so it starts with an empty store.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // settle waits for the backend call and its callback before the test checks the result.
        settle();
    }

    @Test
    public void registerThenLogInShowsTheDate() {
        tap(R.id.register);
        assertEquals("register success", ShadowToast.getTextOfLatestToast());
        tap(R.id.login);
        assertEquals("login success", ShadowToast.getTextOfLatestToast());
        LCUser user = AVUser.getCurrentUser(LCUser.class);
        // After login the info text shows the current user's date as text.
        assertEquals(user.getDate().toString(), activity.mInfoTextView.getText().toString());
        // A second register of the same user fails once the user exists.
        tap(R.id.register);
        assertEquals("register fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordFails() {
        // A user named sampleuser is saved with another password; the test expects login then to
        // fail and leave the info text empty.
        LCUser other = new LCUser();
        other.setUsername("sampleuser");
        other.setPassword("another password");
        other.setDate(new Date());
        other.save();
        tap(R.id.login);
        assertEquals("login fail", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.mInfoTextView.getText().toString());
    }

    @Test
    public void demoQueryShowsThePoetAndFirstTag() {
        activity.mInfoTextView.setText("before");
        tap(R.id.demo);
        // With no poetry saved, the demo query leaves the info text as it was.
        assertEquals("before", activity.mInfoTextView.getText().toString());

        LCPoet poet = new LCPoet();
        poet.setName("李白");
        poet.save();
        LCTag homesick = new LCTag();
        homesick.setName("思乡");
        homesick.save();
        LCTag moon = new LCTag();
        moon.setName("月亮");
        moon.save();
        LCPoetry poetry = new LCPoetry();
        poetry.setPoetryId(29084);
        poetry.setName("静夜思");
        poetry.setPoet(poet);
        // The tag order set here decides which tag the demo shows as first.
        poetry.setTags(Arrays.asList(homesick, moon));
        poetry.save();
        tap(R.id.demo);
        // The info text joins the poet's name and the first tag with a newline.
        assertEquals("李白\n思乡", activity.mInfoTextView.getText().toString());
    }
}
