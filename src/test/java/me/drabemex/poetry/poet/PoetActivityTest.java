/*
 * Drives PoetActivity under Robolectric by launching it with an "id" extra, then checks what the
 * screen shows for a known poet, for a poet with no biography, and for an unknown id. The helper
 * poet builds the Intent and SiteTest's launch starts the activity. nextStarted then reads the
 * Intent the screen starts when its count row is tapped.
 */
package me.drabemex.poetry.poet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drabemex.poetry.SiteTest;

@RunWith(RobolectricTestRunner.class)
public class PoetActivityTest extends SiteTest {

    private static PoetActivity poet(int id) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), PoetActivity.class).putExtra("id", id));
    }

    @Test
    public void showsDescriptionCountAndIntroductionAndOpensTheirPoems() throws Exception {
        PoetActivity activity = poet(1);
        assertEquals("李白，字太白，号青莲居士，唐代伟大的浪漫主义诗人，被后人誉为“诗仙”。", activity.mAuthorDesc.getText().toString());
        assertEquals("查看 3 篇诗文", activity.mActionView.getText().toString());
        assertTrue(activity.mIntroductionTextView.getText().toString().contains("碎叶城"));
        assertEquals(View.VISIBLE, activity.mAuthorImage.getVisibility());
        // Tapping the count row must start a search limited to this poet, with the type "author"
        // and the poet's name as the value.
        activity.mActionView.performClick();
        Intent search = nextStarted();
        assertEquals("author", search.getStringExtra("type"));
        assertEquals("李白", search.getStringExtra("value"));
    }

    @Test
    public void poetWithoutBiographyHidesItAndUnknownIdIsEmpty() throws Exception {
        assertEquals(View.GONE, poet(5).mIntroductionLayout.getVisibility());
        // Id 999 matches no poet, so the state view ends in state 2, the same state the other
        // tests expect when nothing is found.
        assertEquals(2, poet(999).mStateView.getViewState());
    }
}
