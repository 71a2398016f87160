package io.realm.internal.android;

import android.os.Looper;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Ensures only threads with a looper can automatically update
 * themselves.
 */
public class a_2 implements io.realm.internal.a_2 {

    @SuppressFBWarnings("MS_SHOULD_BE_FINAL")
    public static boolean aTU = false;

    private final Looper aTV;
    private final boolean aTW;

    /**
     * Both fields are fixed here, so later checks describe the thread that built this object, even
     * when they are called from another thread.
     */
    public a_2() {
        this.aTV = Looper.myLooper();
        this.aTW = xJ();
    }

    @Override
    public boolean xk() {
        // Auto-update needs a looper and a thread whose name does not start with the IntentService
        // prefix.
        return xI() && !aTW;
    }

    @Override
    public void ak(String msg) {
        if (!xI()) {
            throw new IllegalStateException((msg == null ? "" : msg) + " Realm cannot be automatically updated on a thread without a looper.");
        }
        if (aTW) {
            throw new IllegalStateException((msg == null ? "" : msg) + " Realm cannot be automatically updated on an IntentService thread.");
        }
    }

    private boolean xI() {
        return aTV != null;
    }

    private static boolean xJ() {
        String name = Thread.currentThread().getName();
        return (name != null && name.startsWith("IntentService["));
    }
}
