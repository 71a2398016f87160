/*
 * Fills each placed instance of the dark horizontal widget with a mingju and sets up its two tap
 * targets. A system widget update or the matching custom broadcast leads to refreshWidget once per
 * instance id. That method asks MingjuRepository for a random mingju asynchronously. If the async
 * result fails validation it tries one synchronous request, and if that also fails or anything
 * throws it uses the repository's default mingju. Every path ends in updateWidgetWithMingju, which
 * builds the RemoteViews and pushes them through AppWidgetManager. No state is kept between
 * refreshes.
 */
package me.drabemex.poetry.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import io.realm.RealmChangeListener;

import me.drabemex.gushiwen.model.Mingju;
import me.drabemex.poetry.R;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.Logger;
import me.drabemex.poetry.util.MingjuCallback;
import me.drabemex.poetry.util.MingjuRepository;
import me.drabemex.poetry.home.HomeActivity;
import me.drabemex.poetry.poetry.PoetryActivity;

/**
 * Home-screen widget on the dark horizontal layout: a random mingju, a poet line and a logo
 * button. Every placed instance is refreshed on onUpdate and on the
 * "me.drabemex.poetry.widget.dark.update" broadcast.
 */
public class DarkPoetryWidgetProvider extends AppWidgetProvider {

    /**
     * Log tag taken from the simple class name and used by every log call below.
     */
    public static final String TAG = DarkPoetryWidgetProvider.class.getSimpleName();

    /**
     * refresh the given appwidget with random mingju
     */
    private static void refreshWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        // The id that all nested callbacks below capture, so every fallback path renders into the
        // same instance that started the refresh.
        final int finalAppWidgetId = appWidgetId;
        // Each call starts its own request, so instances refreshed together may each show a
        // different mingju. The widget is untouched until this listener fires.
        MingjuRepository.randomMingjuAsync(new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                Mingju mingju = (Mingju) o;
                handleMingju(mingju);
            }

            public void handleMingju(Mingju mingju) {
                try {
                    // A result is accepted only when it is non-null, still a valid Realm object
                    // and passes checkMingju. If any check fails, the flow moves to the
                    // synchronous request. For example, a null result logs, reports
                    // "fail_widget_mingju_async" and retries once.
                    if (mingju == null || !mingju.isValid() || !MingjuRepository.checkMingju(mingju)) {
                        Logger.error(TAG, "updateAppWidget, random mingju async fail");
                        // trigger event
                        Analytics.reportEvent("fail_widget_mingju_async");

                        // Second and last attempt at a random mingju. A bad result here goes
                        // straight to the default, with no further retry.
                        MingjuRepository.randomMingjuSync(new MingjuCallback() {
                            @Override
                            public void onResponse(Object o) {
                                Mingju mingju = (Mingju) o;
                                handleResponse(mingju);
                            }

                            public void handleResponse(Mingju mingju) {
                                // Same three checks as the async path. A failure reports the sync
                                // event rather than the async one, so the two failure counts stay
                                // apart.
                                if (mingju == null || !mingju.isValid() || !MingjuRepository.checkMingju(mingju)) {
                                    Logger.error(TAG, "updateAppWidget, onResponse, random mingju sync fail");
                                    // trigger event
                                    Analytics.reportEvent("fail_widget_mingju_sync");
                                    // show default mingju
                                    showDefaultMingju(context, finalAppWidgetId, appWidgetManager);
                                } else {
                                    updateWidgetWithMingju(mingju, context, finalAppWidgetId, appWidgetManager);
                                }
                            }

                            // Handles the request itself failing, as opposed to returning an
                            // unusable mingju. Both cases end on the default.
                            @Override
                            public void onFailure(Throwable t) {
                                Logger.error(TAG, "updateAppWidget, onFailure, random mingju sync fail");
                                // trigger event
                                Analytics.reportEvent("fail_widget_mingju_sync");
                                // show default mingju
                                showDefaultMingju(context, finalAppWidgetId, appWidgetManager);
                            }
                        });
                    } else {
                        updateWidgetWithMingju(mingju, context, finalAppWidgetId, appWidgetManager);
                    }
                } catch (Exception e) {
                    // Reached when validation, the sync request call or rendering throws inside
                    // this listener. The instance still gets the default mingju.
                    Logger.error(TAG, "updateAppWidget fail", e);
                    // trigger event
                    Analytics.reportEvent("fail_widget_mingju_exception");
                    // show default mingju
                    showDefaultMingju(context, finalAppWidgetId, appWidgetManager);
                }
            }
        });
    }

    /**
     * Last fallback: renders the repository's default mingju through the same method, without the
     * checks applied to random results.
     */
    private static void showDefaultMingju(Context context, int appWidgetId, AppWidgetManager appWidgetManager) {
        Logger.info(TAG, "showDefaultMingju");
        Mingju mingju = MingjuRepository.getDefaultMingju();
        updateWidgetWithMingju(mingju, context, appWidgetId, appWidgetManager);
    }

    @SuppressLint("DefaultLocale")
    private static void updateWidgetWithMingju(Mingju mingju, Context context, int appWidgetId, AppWidgetManager appWidgetManager) {
        // String.format is called without a Locale, hence the DefaultLocale suppression. The %d
        // needs a numeric id.
        Logger.info(TAG, String.format("updateWidgetWithMingju, ju=%d:%s", mingju.getId(), mingju.getContent()));
        // layout
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_horizontal_poetry_dark);
        views.setTextViewText(R.id.appwidgetText, mingju.getContent());
        // A missing poet name is replaced by the wording_no_author_name string, so the poet part
        // never reads "null".
        String poet = mingju.getPoetName() != null ? mingju.getPoetName() : context.getString(R.string.wording_no_author_name);
        // Builds "poet 《poem》". For example, poet A and poem B give "A 《B》". A null poem name
        // prints as "null", because that is how %s formats null.
        views.setTextViewText(R.id.appWidgetPoet, String.format("%s 《%s》", poet, mingju.getPoetryName()));
        // widget logo button opens WidgetActivity
        views.setOnClickPendingIntent(R.id.appWidgetLogo, PendingIntent.getActivity(context, appWidgetId, new Intent(context, WidgetActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        // pending intent to jump to PoetryActivity
        // the default back behavior will jump to HomeActivity
        Intent homeIntent = new Intent(context, HomeActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intent intent = new Intent(context, PoetryActivity.class);
        // The "id" extra carries the poem's id, not the mingju's own id that was logged above.
        intent.putExtra("id", mingju.getPoetryId());

        // Adds HomeActivity's declared parents, then Home itself, then PoetryActivity. The last
        // intent added is the one shown, and Back walks down the stack.
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(homeIntent);
        stackBuilder.addNextIntent(intent);
        // The request code is the instance id. Intents that differ only in extras would otherwise
        // share one PendingIntent, and FLAG_UPDATE_CURRENT would give every instance the poem id
        // set last.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.appwidgetLayout, pendingIntent);

        // Full update for this instance that replaces its previous views, so both click handlers
        // must be set before this call.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets AppWidgetProvider dispatch the standard widget actions before the custom action is
        // checked.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Case-insensitive match; a null action does not match.
        if ("me.drabemex.poetry.widget.dark.update".equalsIgnoreCase(action)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Finds every placed instance of this provider. With none placed, the array is empty
            // and nothing is refreshed.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, DarkPoetryWidgetProvider.class));
            for (int appWidgetId : appWidgetIds) {
                refreshWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Refreshes only the ids the system passed in, with one independent request each.
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * No per-instance state is stored, so deletion, first placement and last removal need no
     * handling.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
