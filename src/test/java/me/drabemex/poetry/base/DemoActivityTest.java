/*
 * Clicks the demo screen's button and checks that the last request the local site received was a
 * translation request ending in ajaxfanyi.aspx?id=45714.
 */
package me.drabemex.poetry.base;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.drabemex.poetry.R;
import me.drabemex.poetry.SiteTest;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest extends SiteTest {

    @Test
    public void clickFetchesTranslation45714() {
        // Built directly without an intent, since the demo screen needs none.
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        activity.findViewById(R.id.demo).performClick();
        settle();
        // The site's request list grows in order, so its last entry is the request this click
        // caused.
        assertTrue(site.requests.get(site.requests.size() - 1).endsWith("ajaxfanyi.aspx?id=45714"));
    }
}
