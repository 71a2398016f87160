package me.drabemex.poetry.about;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drabemex.poetry.R;
import me.drabemex.poetry.SiteTest;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends SiteTest {

    @Test
    public void eachRowOpensItsWebPage() throws Exception {
        AboutActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        // rows and titles are paired by index, so both arrays must keep the same order and length.
        int[] rows = {R.id.developerLayout, R.id.storyLayout, R.id.futureLayout};
        String[] titles = {"关于开发者", "开发故事", "未来计划"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // Each click queues exactly one activity start, taken here before the next row is
            // clicked.
            Intent web = nextStarted();
            assertEquals("poetry", web.getData().getScheme());
            assertEquals("web", web.getData().getHost());
            assertEquals(titles[i], web.getStringExtra("title"));
            // Lets the main looper run queued work from this click before the next row is clicked.
            settle();
        }
    }
}
