/*
 * Generic pair of callbacks for a version check: one takes the result, the other the error that
 * stopped the check.
 */
package me.drabemex.poetry.api;

/**
 * Answer of a version check, on the main thread: exactly one of these is called.
 */
public interface VersionCallback<T> {
    void onResponse(T result);
    void onFailure(Throwable error);
}
