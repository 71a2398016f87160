/*
 * Receives one asynchronous outcome: the parsed value, or the error.
 */
package me.drabemex.api;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onFailure(Throwable error);
}
