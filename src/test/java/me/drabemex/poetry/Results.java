/*
 * Lets a test call an asynchronous API and block until it answers. Results records onSuccess or
 * onFailure and sets done; await polls that flag through waitFor, which drives Robolectric's
 * paused main looper so that callbacks posted to the main thread actually run.
 */
package me.drabemex.poetry;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import me.drabemex.api.ResultCallback;

/**
 * Test helper: a ResultCallback that records its answer, and a wait that lets the main looper run
 * until the answer arrives (Retrofit hands its callbacks to the main thread).
 */
public class Results<T> implements ResultCallback<T> {

    /**
     * Only one of result and error is set for a given answer; both stay null until the callback
     * fires.
     */
    public T result;
    public Throwable error;
    public boolean done;

    @Override
    public void onSuccess(T result) {
        this.result = result;
        // done is set after the value, so a waiter that sees done also sees the result.
        done = true;
    }

    @Override
    public void onFailure(Throwable error) {
        this.error = error;
        done = true;
    }

    public Results<T> await() {
        // Returns this so a test can write new Results<>() passed to a call, then .await().result
        // in one expression.
        waitFor(() -> done);
        return this;
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper (and its clock) until the condition holds, for ten seconds at most. */
    public static void waitFor(Condition condition) {
        // The deadline is real time, not looper time, so a condition that never holds fails after
        // about ten seconds however far the looper clock has moved.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advancing the looper clock by 20 ms runs every main-thread task due in that span,
            // including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The real sleep gives background threads, such as network calls to the local
                // site, time to finish and post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
