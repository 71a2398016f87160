/*
 * Fetches the version file over HTTP with OkHttp on a background thread, parses it with Gson, and
 * hands the version name for one package to a VersionCallback on the main thread. Network,
 * HTTP-status and parsing failures all go through one fail path, which logs the error and posts
 * onFailure. A single lazily created instance shares one client and one main-thread handler.
 */
package me.drabemex.poetry.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import me.drabemex.poetry.R;
import me.drabemex.poetry.model.VersionName;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the newest version name of an app from the version file (config_version_url), a JSON
 * object from package name to version name.
 */
public class VersionChecker {

    private static final String TAG = VersionChecker.class.getSimpleName();

    private static VersionChecker instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static VersionChecker getInstance() {
        if (instance == null) {
            instance = new VersionChecker();
        }
        return instance;
    }

    public void checkVersion(final String packageName, final VersionCallback<VersionName> callback) {
        String url = AppHelper.getApplicationContext().getString(R.string.config_version_url);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException so it takes the same path as a
                    // network error; for example, a 404 reports "version file: HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("version file: HTTP " + response.code());
                    }
                    JsonObject versions = new Gson().fromJson(response.body().string(), JsonObject.class);
                    // A package missing from the file is not an error; onResponse then receives
                    // null.
                    final VersionName versionName = versions.has(packageName)
                            ? new VersionName(versions.get(packageName).getAsString()) : null;
                    // OkHttp calls back on its own thread, so the result is posted to the main
                    // looper before the callback sees it.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(versionName);
                        }
                    });
                } catch (Exception e) {
                    fail(e);
                } finally {
                    // The response is closed on the success path and the failure path alike.
                    response.close();
                }
            }

            private void fail(final Throwable error) {
                Logger.error(TAG, "checkVersion fail", error);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error);
                    }
                });
            }
        });
    }
}
