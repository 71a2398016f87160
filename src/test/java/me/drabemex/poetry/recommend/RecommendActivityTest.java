/*
 * Checks RecommendActivity's paged list: the first page holds 5 poems, and tapping row 0 opens
 * poem 71 by id. Scrolling to the bottom loads page two, so the adapter grows to 10 and the last
 * request ends in default_2.aspx. The second test uses failNextPageThenPullUp to make one
 * next-page request fail and then pull up, and it must still end on page two.
 */
package me.drabemex.poetry.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drabemex.poetry.SiteTest;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest extends SiteTest {

    @Test
    public void firstPageThenNextPageAndATapOpensThePoem() throws Exception {
        RecommendActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class));
        assertEquals(5, activity.mRecyclerView.getAdapter().getItemCount());
        assertTrue(texts(activity.mRecyclerView).contains("静夜思"));
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(71, nextStarted().getIntExtra("id", 0));
        // A scroll far longer than the list reaches its end and triggers the next-page load;
        // settle lets that load finish before the count is read.
        activity.mRecyclerView.scrollBy(0, 100000);
        settle();
        assertEquals(10, activity.mRecyclerView.getAdapter().getItemCount());
        assertTrue(site.requests.get(site.requests.size() - 1).endsWith("default_2.aspx"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        RecommendActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class));
        failNextPageThenPullUp(activity.mRecyclerView, activity.mRefreshLayout);
        assertEquals(10, activity.mRecyclerView.getAdapter().getItemCount());
        assertTrue(site.requests.get(site.requests.size() - 1).endsWith("default_2.aspx"));
    }
}
