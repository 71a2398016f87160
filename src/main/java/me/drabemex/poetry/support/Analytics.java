/*
 * Thin analytics facade: init and logPageView forward to CrashHelper, while events and traces are
 * only written to the log. A trace starts with startTrace, which returns a TraceSession carrying
 * the event name. It ends through traceSuccess or traceFail, each of which logs and then calls
 * stopTrace.
 */
package me.drabemex.poetry.support;

import android.content.Context;

/**
 * Data and crash analytics
 */

public class Analytics {

    public static final String TAG = Analytics.class.getSimpleName();

    public static void init(Context context) {
        CrashHelper.init(context);
    }

    ///////////////////////////////////////////////////////////////////////////
    // PV UV analytics
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Log the data for page view analytics
     */
    public static void logPageView(Context context, int viewId) {
        // The view id is forwarded as the user scene tag, so each screen is identified by its
        // number.
        CrashHelper.setUserSceneTag(context, viewId);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Events analytics
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Report an event
     */
    public static void reportEvent(String event, Object... params) {
        // The extra params are accepted but not logged; only the event name is.
        Logger.info(TAG, "reportEvent, name=" + event);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Trace analytics
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Start a trace
     */
    public static TraceSession startTrace(String event, Object... params) {
        Logger.info(TAG, "startTrace, name=" + event);
        return new TraceSession(event);
    }

    /**
     * Stop a trace
     */
    public static void stopTrace(TraceSession trace) {
        // A null trace is ignored, so callers can pass a session that was never started.
        if (trace != null) {
            Logger.info(TAG, "stopTrace, name=" + trace.getName());
        }
    }

    /**
     * Trace fail
     */
    public static void traceFail(TraceSession trace) {
        if (trace != null) {
            Logger.info(TAG, "traceFail, name=" + trace.getName());
            // Ending through traceFail or traceSuccess already stops the trace, so callers need
            // not call stopTrace afterwards.
            stopTrace(trace);
        }
    }

    /**
     * Trace success
     */
    public static void traceSuccess(TraceSession trace) {
        if (trace != null) {
            Logger.info(TAG, "traceSuccess, name=" + trace.getName());
            stopTrace(trace);
        }
    }

}
