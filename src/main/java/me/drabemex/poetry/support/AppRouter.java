package me.drabemex.poetry.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;

import me.drabemex.poetry.R;

/**
 * Deep link helper
 */

@SuppressLint("DefaultLocale")
public class AppRouter {

    /**
     * Open url
     */
    public static void openUrl(Context context, String url) {
        // Uri.parse does not validate the string, so a badly formed url still reaches the router.
        Uri uri = Uri.parse(url);
        openUri(context, uri);
    }

    /**
     * Open uri
     */
    public static void openUri(Context context, Uri uri) {
        // Routing needs an Activity context; any other Context, such as the application context,
        // is ignored and nothing opens.
        if (context instanceof Activity) {
            Routers.open(context, uri);
        }
    }

    /**
     * Open home activity
     */
    public static void openHome(Context context) {
        openUrl(context, "poetry://home");
    }

    /**
     * Url of the poet fragment
     *
     * @param poetId the id of the poet to view
     */
    public static String openPoetUrl(int poetId) {
        return String.format("%s?id=%d", "poetry://poet", poetId);
    }

    /**
     * Url of the poetry fragment
     *
     * @param poetryId the id of the poetry to view
     */
    public static String openPoetryUrl(int poetryId) {
        return String.format("%s?id=%d", "poetry://poetry", poetryId);
    }

    /**
     * Explore by tag
     *
     * @param tag tag for explore
     */
    public static String openExploreByTag(String tag) {
        return String.format("%s?t=%s", "poetry://explore", tag);
    }

    /**
     * Explore by filter
     *
     * @param category filter category
     * @param extra filter extra
     */
    public static String openExploreFilter(String category, String extra) {
        return String.format("%s?c=%s&x=%s", "poetry://explore", category, extra);
    }

    /**
     * Search poems by author
     */
    public static String openSearchByAuthor(String author) {
        return String.format("%s?type=author&value=%s", "poetry://search", author);
    }

    /**
     * Build web view url
     */
    private static String buildWebUrl(String url, String title) {
        return String.format("%s?url=%s&title=%s", "poetry://web", Uri.encode(url), Uri.encode(title));
    }

    /**
     * View poetry in gushiwen.org
     */
    public static void openGushiwenView(Context context, int poetryId, String title) {
        // The id is placed into the site's page path, then wrapped by buildWebUrl.
        String url = String.format("http://so.gushiwen.org/view_%d.aspx", poetryId);
        openUrl(context, buildWebUrl(url, title));
    }

    /**
     * Open gushiwen.org author
     */
    public static void openGushiwenAuthor(Context context, int authorId, String title) {
        String url = String.format("http://so.gushiwen.org/author_%d.aspx", authorId);
        openUrl(context, buildWebUrl(url, title));
    }

    /**
     * Share the poetry
     * @param poetryId the poetry id
     * @param title the title of the poetry
     * @param author the author of the poetry
     * @param content the content of the poetry
     */
    public static void openShare(Context context, int poetryId, String title, String author, String content) {
        openUrl(context, String.format("%s?id=%d&title=%s&author=%s&content=%s", "poetry://share", poetryId,
                Uri.encode(title), Uri.encode(author), Uri.encode(content)));
    }

    /**
     * Open feedback activity
     */
    public static void openFeedback(Context context) {
        openUrl(context, "poetry://feedback");
    }

    /**
     * Open feedback activity with data
     */
    public static void openFeedbackWithData(Context context, String data) {
        openUrl(context, String.format("%s?data=%s", "poetry://feedback", data));
    }

    /**
     * Open donate activity
     */
    public static void openDonate(Context context) {
        openUrl(context, "poetry://donate");
    }

    /**
     * View developer info
     */
    public static void openAboutDeveloper(Context context) {
        // Both the page address and the title come from string resources.
        openUrl(context, buildWebUrl(context.getString(R.string.config_blog), context.getString(R.string.about_developer)));
    }

    /**
     * View the story
     */
    public static void openAboutStory(Context context) {
        openUrl(context, buildWebUrl(context.getString(R.string.config_story), context.getString(R.string.about_story)));
    }

    /**
     * View the future of the app
     */
    public static void openAboutFuture(Context context) {
        openUrl(context, buildWebUrl(context.getString(R.string.config_future), context.getString(R.string.about_future)));
    }

    /**
     * Open guide page
     */
    public static void openGuide(Context context) {
        openUrl(context, buildWebUrl(context.getString(R.string.config_guide), context.getString(R.string.title_guide)));
    }

    /**
     * Open donation list
     */
    public static void openDonationList(Context context) {
        openUrl(context, buildWebUrl(context.getString(R.string.config_donation_list), context.getString(R.string.title_donations)));
    }

}
