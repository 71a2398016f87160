/*
 * Exercises the explore list end to end against the local site: opening it from the home screen,
 * paging on scroll, retrying a failed page, listing a poem's tag, and the filter dialog. Links are
 * opened through AppRouter from a real HomeActivity, the started intent is launched, and the
 * adapter's item count and the site's last request show what was fetched. The dialog helpers find
 * rows in the dialog's category layout and read or click the checked options by their text.
 */
package me.drabemex.poetry.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.drabemex.kiss.view.CheckableTextView;
import com.drabemex.kiss.view.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import me.drabemex.model.Poetry;
import me.drabemex.poetry.R;
import me.drabemex.poetry.SiteTest;
import me.drabemex.poetry.adapter.PoetryAdapter;
import me.drabemex.poetry.filter.FilterDialogFragment;
import me.drabemex.poetry.home.HomeActivity;
import me.drabemex.poetry.poetry.PoetryActivity;
import me.drabemex.poetry.support.AppRouter;

@RunWith(RobolectricTestRunner.class)
public class ExploreActivityTest extends SiteTest {

    /** Opens a link the way the app does, from a screen, and starts what it opens. */
    private static ExploreActivity open(String link) throws Exception {
        // A live HomeActivity gives AppRouter an activity context to start from, as in the app.
        HomeActivity home = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRouter.openUrl(home, link);
        // Throws if the link starts nothing, since launch needs a non-null intent.
        return launch(nextStarted());
    }

    private static int count(ExploreActivity activity) {
        // Counts the adapter's items, not the visible rows.
        return activity.mRecyclerView.getAdapter().getItemCount();
    }

    @Test
    public void tangButtonListsTangPoemsAndPagesOn() throws Exception {
        HomeActivity home = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.type_tang).performClick();
        ExploreActivity activity = launch(nextStarted());
        // The first page from the site holds five poems.
        assertEquals(5, count(activity));
        activity.mRecyclerView.scrollBy(0, 100000);
        settle();
        // The scroll fetched page two, which adds two more poems for seven in total.
        assertEquals(7, count(activity));
        assertTrue(site.requests.get(site.requests.size() - 1).contains("p=2"));
        // The type filter travels as percent-encoded UTF-8 in the request.
        assertTrue(site.requests.get(site.requests.size() - 1).contains("x=%E8%AF%97"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        ExploreActivity activity = open(AppRouter.openExploreFilter("唐代", "诗"));
        // The first attempt at page two fails and the pull-up retries it.
        failNextPageThenPullUp(activity.mRecyclerView, activity.mRefreshLayout);
        // Seven items means the retried page two arrived once, with no duplicates.
        assertEquals(7, count(activity));
        assertTrue(site.requests.get(site.requests.size() - 1).contains("p=2"));
    }

    @Test
    public void aPoemsTagListsThatTagsPoems() throws Exception {
        // The poem screen is started by explicit class with both the link and an id extra of 82.
        PoetryActivity poem = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("poetry://poetry?id=82"))
                .setClassName(org.robolectric.RuntimeEnvironment.getApplication(), PoetryActivity.class.getName())
                .putExtra("id", 82));
        ((ViewGroup) poem.findViewById(R.id.tagLayout)).getChildAt(0).performClick();
        ExploreActivity activity = launch(nextStarted());
        // Four poems come back, and each one is checked against the site's own data for the tag.
        assertEquals(4, count(activity));
        for (Poetry p : ((PoetryAdapter) activity.mRecyclerView.getAdapter()).getPoetries()) {
            assertTrue(site.poem(p.getId()).tags.contains("秋天"));
        }
    }

    private static FilterDialogFragment openDialog(ExploreActivity activity) {
        // The filter menu item shows the dialog through the fragment manager.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.filter));
        // Dialog fragments are added asynchronously; running the pending transactions makes the
        // fragment findable by tag right away.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (FilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FilterDialogFragment.TAG);
    }

    private static FlowLayout row(FilterDialogFragment dialog, int index) {
        ViewGroup categories = dialog.getDialog().findViewById(R.id.categoryLayout);
        // Each category row is a layout with a flow layout of options inside it.
        return categories.getChildAt(index).findViewById(R.id.flowlayout);
    }

    private static String checked(FlowLayout row) {
        // Gives the text of the first checked option in a row, or null if none is checked.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((CheckableTextView) row.getChildAt(i)).isChecked()) return ((CheckableTextView) row.getChildAt(i)).getText().toString();
        }
        return null;
    }

    private static void click(FlowLayout row, String text) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // Every option with matching text is clicked, since the loop does not stop at the
            // first match.
            if (((CheckableTextView) row.getChildAt(i)).getText().toString().equals(text)) row.getChildAt(i).performClick();
        }
    }

    @Test
    public void dialogRestoresResetsAndReportsTheChoice() throws Exception {
        ExploreActivity activity = open("poetry://explore?c=唐代&x=诗");
        FilterDialogFragment dialog = openDialog(activity);
        // Three rows of categories, the first holding five options.
        assertEquals(3, ((ViewGroup) dialog.getDialog().findViewById(R.id.categoryLayout)).getChildCount());
        assertEquals(5, row(dialog, 0).getChildCount());
        assertEquals("诗", checked(row(dialog, 0)));
        assertEquals("唐代", checked(row(dialog, 1)));
        // The third row was not in the link, so it shows the all option.
        assertEquals("全部", checked(row(dialog, 2)));

        // Reset puts the rows back to their all option even though the link had set them.
        dialog.getDialog().findViewById(R.id.action_reset).performClick();
        assertEquals("全部", checked(row(dialog, 0)));
        assertEquals("全部", checked(row(dialog, 1)));

        click(row(dialog, 0), "词");
        click(row(dialog, 1), "宋代");
        click(row(dialog, 2), "婉约");
        // A second click on the same option unchecks it and the row falls back to all.
        click(row(dialog, 2), "婉约");
        assertEquals("全部", checked(row(dialog, 2)));
        dialog.getDialog().findViewById(R.id.action_ok).performClick();
        settle();
        assertEquals(4, count(activity));
        // The request is decoded so the filter values can be matched as plain text.
        String request = Uri.decode(site.requests.get(site.requests.size() - 1));
        // With the third row on all, the request carries no t parameter at all.
        assertTrue(request, request.contains("c=宋代") && request.contains("x=词") && !request.contains("t="));

        // Reopening the dialog builds it from the new choice, so the arguments hold the chosen era
        // and type and no t.
        FilterDialogFragment again = openDialog(activity);
        assertEquals("宋代", checked(row(again, 1)));
        assertNull(again.getArguments().getString("t"));
        assertFalse(again.getArguments().getString("x").isEmpty());
    }
}
