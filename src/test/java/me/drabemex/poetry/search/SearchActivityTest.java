package me.drabemex.poetry.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import me.drabemex.poetry.R;
import me.drabemex.poetry.SiteTest;
import me.drabemex.poetry.support.AppRouter;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends SiteTest {

    /**
     * Uri decodes the value query parameter, which is passed as the "value" extra while the link
     * itself stays the Intent data.
     */
    private SearchActivity search(String link) throws Exception {
        return launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClassName(RuntimeEnvironment.getApplication(), SearchActivity.class.getName())
                .putExtra("value", Uri.parse(link).getQueryParameter("value")));
    }

    private static int count(SearchActivity activity) {
        return activity.mRecyclerView.getAdapter().getItemCount();
    }

    @Test
    public void textSearchListsPoetsThenPoemsAndOpensTheTappedRow() throws Exception {
        SearchActivity activity = search("poetry://search?value=李白");
        // For 李白 the poet row comes first at position 0 and the poems follow it. That is why the
        // taps below expect the poet link first and poem 71 second.
        assertEquals(4, count(activity));
        assertEquals(0, activity.mStateView.getViewState());
        assertEquals("全部", activity.mSearchFilter.getText().toString());
        assertTrue(texts(activity.mRecyclerView).contains("静夜思"));
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("poetry://poet?id=1", nextStarted().getDataString());
        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("poetry://poetry?id=71", nextStarted().getDataString());
    }

    @Test
    public void filterCyclesTitleAuthorAllAndSearchesAgain() throws Exception {
        SearchActivity activity = search("poetry://search?value=明月");
        assertEquals(3, count(activity));
        activity.mSearchFilter.performClick();
        settle();
        assertEquals("标题", activity.mSearchFilter.getText().toString());
        assertEquals(1, count(activity));
        activity.mSearchFilter.performClick();
        settle();
        assertEquals("作者", activity.mSearchFilter.getText().toString());
        // Searching 明月 by author finds nothing, so the state view shows 2; switching back to 全部
        // returns it to 0.
        assertEquals(2, activity.mStateView.getViewState());
        activity.mSearchFilter.performClick();
        settle();
        assertEquals("全部", activity.mSearchFilter.getText().toString());
        assertEquals(0, activity.mStateView.getViewState());
        assertTrue(site.requests.get(site.requests.size() - 1).contains("search.aspx"));
    }

    @Test
    public void searchByAuthorLinkCarriesValueAndType() throws Exception {
        SearchActivity from = search("poetry://search?value=李白");
        // openSearchByAuthor builds the link and openUrl starts it. Launching that Intent must
        // open with the filter already on 作者 and the name in the search box.
        AppRouter.openUrl(from, AppRouter.openSearchByAuthor("杜甫"));
        Intent next = nextStarted();
        assertEquals("author", next.getStringExtra("type"));
        SearchActivity activity = launch(next);
        assertEquals("作者", activity.mSearchFilter.getText().toString());
        assertEquals("杜甫", activity.mSearchEditText.getText().toString());
        assertEquals(3, count(activity));
    }

    @Test
    public void nextPagesAppendUntilNoMore() throws Exception {
        SearchActivity activity = search("poetry://search?value=，");
        assertEquals(5, count(activity));
        // The query "，" yields pages of 5, 5 and 2 rows, so three scrolls give 5, 10 and 12. A
        // fourth scroll adds nothing and shows the 没有更多了 toast.
        activity.mRecyclerView.scrollBy(0, 100000);
        settle();
        assertEquals(10, count(activity));
        activity.mRecyclerView.scrollBy(0, 100000);
        settle();
        assertEquals(12, count(activity));
        activity.mRecyclerView.scrollBy(0, 100000);
        settle();
        assertEquals(12, count(activity));
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        SearchActivity activity = search("poetry://search?value=，");
        failNextPageThenPullUp(activity.mRecyclerView, activity.mRefreshLayout);
        assertEquals(10, count(activity));
        // Here the retried page is asked for with page=2 as a query parameter rather than a path
        // suffix.
        assertTrue(site.requests.get(site.requests.size() - 1).contains("page=2"));
    }

    @Test
    public void emptyTextStartsNothing() throws Exception {
        SearchActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // The request count is recorded first, so any request made by the empty search would show
        // up as a difference.
        int before = site.requests.size();
        // With nothing typed, the search item returns false, and no request, row or started Intent
        // follows.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.search)));
        settle();
        assertEquals(before, site.requests.size());
        assertEquals(0, count(activity));
        assertNull(nextStarted());
    }
}
