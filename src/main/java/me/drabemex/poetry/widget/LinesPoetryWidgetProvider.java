/*
 * Shows a random mingju in each placed instance of the lines widget, with the text broken so each
 * clause sits on its own line. onUpdate and the custom lines-update broadcast call refreshWidget
 * per instance id. refreshWidget tries an async random mingju, then one synchronous request, then
 * the repository default. updateWidgetWithMingju splits the content at punctuation, joins the
 * parts with newlines and sets one tap target that opens the poem. No state outlives a refresh.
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
 * Widget showing a random mingju one clause per line, with no poet line and no logo button. It
 * refreshes on onUpdate and on the "me.drabemex.poetry.widget.lines.update" broadcast.
 */
public class LinesPoetryWidgetProvider extends AppWidgetProvider {

    /**
     * Log tag from the simple class name.
     */
    public static final String TAG = LinesPoetryWidgetProvider.class.getSimpleName();

    /**
     * refresh the given appwidget with random mingju
     */
    private static void refreshWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        // The id that all nested callbacks capture, so every fallback draws into this instance.
        final int finalAppWidgetId = appWidgetId;
        // One request per instance, so instances can differ. Nothing changes on screen until the
        // listener runs.
        MingjuRepository.randomMingjuAsync(new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                Mingju mingju = (Mingju) o;
                handleMingju(mingju);
            }

            public void handleMingju(Mingju mingju) {
                try {
                    // Accepts only a non-null, still-valid Realm object that passes checkMingju.
                    // Otherwise it logs, reports "fail_widget_mingju_async" and tries once
                    // synchronously.
                    if (mingju == null || !mingju.isValid() || !MingjuRepository.checkMingju(mingju)) {
                        Logger.error(TAG, "updateAppWidget, random mingju async fail");
                        // trigger event
                        Analytics.reportEvent("fail_widget_mingju_async");

                        // The single retry. A bad answer falls through to the default.
                        MingjuRepository.randomMingjuSync(new MingjuCallback() {
                            @Override
                            public void onResponse(Object o) {
                                handleResponse((Mingju) o);
                            }

                            public void handleResponse(Mingju mingju) {
                                // Same checks as the async path, but with the sync failure event.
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

                            // An outright request failure also ends on the default.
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
                    // Anything thrown by validation, the retry call or rendering here leaves the
                    // instance showing the default.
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
     * Renders the repository default through the same path, without the random-result checks.
     */
    private static void showDefaultMingju(Context context, int appWidgetId, AppWidgetManager appWidgetManager) {
        Logger.info(TAG, "showDefaultMingju");
        Mingju mingju = MingjuRepository.getDefaultMingju();
        updateWidgetWithMingju(mingju, context, appWidgetId, appWidgetManager);
    }

    @SuppressLint("DefaultLocale")
    private static void updateWidgetWithMingju(Mingju mingju, Context context, int appWidgetId, AppWidgetManager appWidgetManager) {
        // Locale-free String.format, hence the suppression. The %d needs a numeric id.
        Logger.info(TAG, String.format("updateWidgetWithMingju, ju=%d:%s", mingju.getId(), mingju.getContent()));
        // separate the mingju's origin content into lines
        String delim = "[、，。；？！,.;?!]";
        // For example, "AB，CD。" splits to ["AB", "CD"] because split drops trailing empty strings.
        // Back-to-back marks leave an empty token in the middle, which becomes a blank line. Text
        // with no marks stays one token, and empty content gives one empty token.
        String[] tokens = mingju.getContent().split(delim);
        StringBuilder sb = new StringBuilder();
        // Newline between tokens but not after the last, so "AB" and "CD" become "AB\nCD".
        for (int i = 0; i < tokens.length; i++) {
            sb.append(tokens[i]);
            if (i != tokens.length - 1) {
                sb.append("\n");
            }
        }
        // layout
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_horizontal_poetry_lines);
        views.setTextViewText(R.id.appwidgetText, sb.toString());

        // pending intent to jump to PoetryActivity
        // the default back behavior will jump to HomeActivity
        Intent intent = new Intent(context, PoetryActivity.class);
        // The "id" extra is the poem's id, not the mingju id logged above.
        intent.putExtra("id", mingju.getPoetryId());

        Intent homeIntent = new Intent(context, HomeActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Home's declared parents, then Home, then PoetryActivity on top, so Back from the poem
        // lands on Home.
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(homeIntent);
        stackBuilder.addNextIntent(intent);

        // Instance id as request code keeps PendingIntents separate per instance. Without it,
        // intents differing only in extras would share one, and FLAG_UPDATE_CURRENT would make
        // every instance open the latest poem.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT);
        // The only tap target in this layout.
        views.setOnClickPendingIntent(R.id.appwidgetLayout, pendingIntent);

        // Replaces everything previously shown in this instance.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // AppWidgetProvider handles standard widget actions first.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Case-insensitive; a null action never matches.
        if ("me.drabemex.poetry.widget.lines.update".equalsIgnoreCase(action)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // All placed instances of this provider. An empty result means no work.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, LinesPoetryWidgetProvider.class));
            for (int appWidgetId : appWidgetIds) {
                refreshWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Refreshes exactly the ids given, each independently.
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * No per-instance data is kept, so these callbacks stay empty.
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
