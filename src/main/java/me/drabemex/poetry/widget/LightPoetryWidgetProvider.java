/*
 * Renders a random mingju into each placed instance of the light horizontal widget and wires its
 * tap targets. The system update callback and the custom light-update broadcast both call
 * refreshWidget for each instance id. refreshWidget tries an async random mingju, then one
 * synchronous request, then the repository default. Each path hands its mingju to
 * updateWidgetWithMingju, which builds the RemoteViews and pushes them for that one id. Nothing is
 * kept between refreshes; each call works only from its context, manager and id.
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
 * Home-screen widget on the light horizontal layout: a random mingju, a poet line and a logo
 * button. All instances refresh on onUpdate and on the "me.drabemex.poetry.widget.light.update"
 * broadcast.
 */
public class LightPoetryWidgetProvider extends AppWidgetProvider {

    /**
     * Log tag from the simple class name, shared by all log calls here.
     */
    public static final String TAG = LightPoetryWidgetProvider.class.getSimpleName();

    /**
     * refresh the given appwidget with random mingju
     */
    private static void refreshWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        // Captured by every nested callback, so all fallbacks render into the instance that asked.
        final int finalAppWidgetId = appWidgetId;
        // Each instance gets its own request, so several instances can show different lines.
        // Nothing is drawn until the listener fires.
        MingjuRepository.randomMingjuAsync(new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                Mingju mingju = (Mingju) o;
                handleMingju(mingju);
            }

            public void handleMingju(Mingju mingju) {
                try {
                    // The result must be non-null, still valid as a Realm object and pass
                    // checkMingju. One failed check logs, reports "fail_widget_mingju_async" and
                    // moves to a single synchronous retry.
                    if (mingju == null || !mingju.isValid() || !MingjuRepository.checkMingju(mingju)) {
                        Logger.error(TAG, "updateAppWidget, random mingju async fail");
                        // trigger event
                        Analytics.reportEvent("fail_widget_mingju_async");

                        // Only retry. A bad answer from it leads directly to the default mingju.
                        MingjuRepository.randomMingjuSync(new MingjuCallback() {
                            @Override
                            public void onResponse(Object o) {
                                // The callback hands over an Object, which is cast before the same
                                // checks run.
                                handleResponse((Mingju) o);
                            }

                            public void handleResponse(Mingju mingju) {
                                // Repeats the async checks but reports the sync event, keeping the
                                // two failure counts separate.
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

                            // The request failing outright ends on the default, the same as an
                            // unusable answer.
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
                    // Any exception from validation, the retry call or rendering in this listener
                    // still leaves the instance showing the default.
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
     * Final fallback that draws the repository default without the checks used for random results.
     */
    private static void showDefaultMingju(Context context, int appWidgetId, AppWidgetManager appWidgetManager) {
        Logger.info(TAG, "showDefaultMingju");
        Mingju mingju = MingjuRepository.getDefaultMingju();
        updateWidgetWithMingju(mingju, context, appWidgetId, appWidgetManager);
    }

    @SuppressLint("DefaultLocale")
    private static void updateWidgetWithMingju(Mingju mingju, Context context, int appWidgetId, AppWidgetManager appWidgetManager) {
        // String.format runs without a Locale, which is why DefaultLocale is suppressed. The %d
        // takes a numeric id.
        Logger.info(TAG, String.format("updateWidgetWithMingju, ju=%d:%s", mingju.getId(), mingju.getContent()));
        // layout
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_horizontal_poetry_light);
        views.setTextViewText(R.id.appwidgetText, mingju.getContent());
        // A null poet name falls back to the wording_no_author_name string.
        String poet = mingju.getPoetName() != null ? mingju.getPoetName() : context.getString(R.string.wording_no_author_name);
        // Poet line "poet 《poem》". For example, A and B give "A 《B》". A null poem name appears as
        // "null".
        views.setTextViewText(R.id.appWidgetPoet, String.format("%s 《%s》", poet, mingju.getPoetryName()));
        // widget logo button opens WidgetActivity
        views.setOnClickPendingIntent(R.id.appWidgetLogo, PendingIntent.getActivity(context, appWidgetId, new Intent(context, WidgetActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        // pending intent to jump to PoetryActivity
        // the default back behavior will jump to HomeActivity
        Intent homeIntent = new Intent(context, HomeActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intent intent = new Intent(context, PoetryActivity.class);
        // The extra named "id" holds the poem id rather than the mingju id.
        intent.putExtra("id", mingju.getPoetryId());

        // Stack order: Home's declared parents, then Home, then PoetryActivity on top, so Back
        // from the poem reaches Home.
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(homeIntent);
        stackBuilder.addNextIntent(intent);
        // The instance id as request code keeps one PendingIntent per instance. Otherwise intents
        // differing only in extras would merge, and FLAG_UPDATE_CURRENT would give all instances
        // the latest poem id.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.appwidgetLayout, pendingIntent);

        // Replaces this instance's whole view set, so both click handlers must already be on
        // views.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Standard widget actions go through AppWidgetProvider first.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Compared without regard to case; a null action is ignored.
        if ("me.drabemex.poetry.widget.light.update".equalsIgnoreCase(action)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Every placed instance of this provider. With none placed, the loop does nothing.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, LightPoetryWidgetProvider.class));
            for (int appWidgetId : appWidgetIds) {
                refreshWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id the system passes gets its own independent refresh.
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * No per-instance state exists, so these lifecycle callbacks have nothing to do.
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
