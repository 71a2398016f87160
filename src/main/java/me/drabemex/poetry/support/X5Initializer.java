/*
 * Starts QbSdk's X5 web environment with the application context and logs both init callbacks,
 * including whether the X5 core was loaded.
 */
package me.drabemex.poetry.support;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Initialize x5 core
 */

public class X5Initializer {

    private static final String TAG = X5Initializer.class.getSimpleName();

    public static void init(Context context) {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Logger.info(TAG, "onViewInitFinished, isX5Core:" + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.info(TAG, "onCoreInitFinished");
            }
        };
        // Passing the application context keeps the SDK from holding the caller, such as an
        // activity, beyond that caller's lifetime.
        QbSdk.initX5Environment(context.getApplicationContext(), callback);
    }

}
