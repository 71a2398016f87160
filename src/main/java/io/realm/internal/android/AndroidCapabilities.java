/*
 * Decides whether Realm may auto-update on the thread that built this object: the thread needs a
 * looper, and its name must not start with "IntentService[". Both facts are captured once in the
 * constructor. canDeliverNotification answers with a boolean, while checkCanDeliverNotification
 * throws with the caller's message in front.
 */
package io.realm.internal.android;

import android.os.Looper;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Ensures only threads with a looper can automatically update
 * themselves.
 */
public class AndroidCapabilities implements io.realm.internal.Capabilities {

    @SuppressFBWarnings("MS_SHOULD_BE_FINAL")
    public static boolean EMULATE_MAIN_THREAD = false;

    private final Looper looper;
    private final boolean isIntentServiceThread;

    /**
     * Both fields are fixed here, so later checks describe the thread that built this object, even
     * when they are called from another thread.
     */
    public AndroidCapabilities() {
        this.looper = Looper.myLooper();
        this.isIntentServiceThread = isIntentServiceThread();
    }

    @Override
    public boolean canDeliverNotification() {
        // Auto-update needs a looper and a thread whose name does not start with the IntentService
        // prefix.
        return hasLooper() && !isIntentServiceThread;
    }

    @Override
    public void checkCanDeliverNotification(String msg) {
        // The looper check runs before the IntentService check, so a thread that fails both gets
        // the looper message. A null msg becomes empty, which leaves the text starting with a
        // space.
        if (!hasLooper()) {
            throw new IllegalStateException((msg == null ? "" : msg) + " Realm cannot be automatically updated on a thread without a looper.");
        }
        if (isIntentServiceThread) {
            throw new IllegalStateException((msg == null ? "" : msg) + " Realm cannot be automatically updated on an IntentService thread.");
        }
    }

    private boolean hasLooper() {
        return looper != null;
    }

    private static boolean isIntentServiceThread() {
        String name = Thread.currentThread().getName();
        // A thread with a null name does not count as an IntentService thread.
        return (name != null && name.startsWith("IntentService["));
    }
}
