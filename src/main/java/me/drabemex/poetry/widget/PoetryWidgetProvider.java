/*
 * Shows a random mingju as plain text in each placed instance of the basic horizontal widget, and
 * makes the whole widget open that poem. onUpdate and the custom update broadcast call
 * refreshWidget for each instance id. refreshWidget tries an async random mingju, then one
 * synchronous request, then the repository default. Whichever mingju survives is passed to
 * updateWidgetWithMingju, which builds and pushes the RemoteViews for that id. No state is held
 * between refreshes.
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
 * Widget showing a random mingju as plain text, with no poet line and no logo button. It refreshes
 * on onUpdate and on the "me.drabemex.poetry.widget.update" broadcast.
 */
public class PoetryWidgetProvider extends AppWidgetProvider {

    /**
     * Log tag from the simple class name.
     */
    public static final String TAG = PoetryWidgetProvider.class.getSimpleName();

    /**
     * refresh the given appwidget with random mingju
     */
    private static void refreshWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        // The final appWidgetId parameter is captured directly by every nested callback. Each
        // instance issues its own request, so instances may differ.
        MingjuRepository.randomMingjuAsync(new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                Mingju mingju = (Mingju) o;
                handleMingju(mingju);
            }

            public void handleMingju(Mingju mingju) {
                try {
                    // Requires a non-null, still-valid Realm object that passes checkMingju. Any
                    // failure logs, reports "fail_widget_mingju_async" and retries once
                    // synchronously.
                    if (mingju == null || !mingju.isValid() || !MingjuRepository.checkMingju(mingju)) {
                        Logger.error(TAG, "updateAppWidget, random mingju async fail");
                        // trigger event
                        Analytics.reportEvent("fail_widget_mingju_async");

                        // Only retry; its failures go straight to the default.
                        MingjuRepository.randomMingjuSync(new MingjuCallback() {
                            @Override
                            public void onResponse(Object o) {
                                handleResponse((Mingju) o);
                            }

                            public void handleResponse(Mingju mingju) {
                                // Same checks as before, reported as a sync failure so the counts
                                // stay separate.
                                if (mingju == null || !mingju.isValid() || !MingjuRepository.checkMingju(mingju)) {
                                    Logger.error(TAG, "updateAppWidget, onResponse, random mingju sync fail");
                                    // trigger event
                                    Analytics.reportEvent("fail_widget_mingju_sync");
                                    // show default mingju
                                    showDefaultMingju(context, appWidgetId, appWidgetManager);
                                } else {
                                    updateWidgetWithMingju(mingju, context, appWidgetId, appWidgetManager);
                                }
                            }

                            // Covers the request failing, as opposed to returning a bad mingju.
                            @Override
                            public void onFailure(Throwable t) {
                                Logger.error(TAG, "updateAppWidget, onFailure, random mingju sync fail");
                                // trigger event
                                Analytics.reportEvent("fail_widget_mingju_sync");
                                // show default mingju
                                showDefaultMingju(context, appWidgetId, appWidgetManager);
                            }
                        });
                    } else {
                        updateWidgetWithMingju(mingju, context, appWidgetId, appWidgetManager);
                    }
                } catch (Exception e) {
                    // Exceptions from validation, the retry call or rendering in this listener
                    // still end with the default shown.
                    Logger.error(TAG, "updateAppWidget fail", e);
                    // trigger event
                    Analytics.reportEvent("fail_widget_mingju_exception");
                    // show default mingju
                    showDefaultMingju(context, appWidgetId, appWidgetManager);
                }
            }
        });
    }

    /**
     * Default mingju drawn without the checks that random results get.
     */
    private static void showDefaultMingju(Context context, int appWidgetId, AppWidgetManager appWidgetManager) {
        Logger.info(TAG, "showDefaultMingju");
        Mingju mingju = MingjuRepository.getDefaultMingju();
        updateWidgetWithMingju(mingju, context, appWidgetId, appWidgetManager);
    }

    @SuppressLint("DefaultLocale")
    private static void updateWidgetWithMingju(Mingju mingju, Context context, int appWidgetId, AppWidgetManager appWidgetManager) {
        // String.format without a Locale, hence the suppression. The %d needs a numeric id.
        Logger.info(TAG, String.format("updateWidgetWithMingju, ju=%d:%s", mingju.getId(), mingju.getContent()));
        // layout
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_horizontal_poetry);
        views.setTextViewText(R.id.appwidgetText, mingju.getContent());

        Intent intent = new Intent(context, PoetryActivity.class);
        // Passes the poem id under "id", not the mingju id.
        intent.putExtra("id", mingju.getPoetryId());

        // pending intent to jump to PoetryActivity
        // the default back behavior will jump to HomeActivity
        Intent homeIntent = new Intent(context, HomeActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Home's declared parents, then Home, then PoetryActivity last, so PoetryActivity is shown
        // and Back reaches Home.
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(homeIntent);
        stackBuilder.addNextIntent(intent);

        // The instance id as request code keeps each instance's PendingIntent apart. Otherwise
        // FLAG_UPDATE_CURRENT would overwrite a shared one with the latest poem id.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.appwidgetLayout, pendingIntent);

        // Full replacement of this instance's views.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Standard widget actions are dispatched by the superclass first.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Case-insensitive; a null action is ignored.
        if ("me.drabemex.poetry.widget.update".equalsIgnoreCase(action)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // All placed instances; none means the loop is skipped.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, PoetryWidgetProvider.class));
            for (int appWidgetId : appWidgetIds) {
                refreshWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // One independent refresh per id supplied by the system.
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Nothing is stored per instance, so these callbacks are empty.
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
