/*
 * Per-screen first-launch flags kept in the app's private preferences file, which is named after
 * the package. init must run first, since every other method uses the static prefs. Each flag
 * reads true until its mark method stores false.
 */
package me.drabemex.poetry.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utils to check first launch
 */

public class FirstLaunchPrefs {

    private static final String TAG = FirstLaunchPrefs.class.getSimpleName();

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean isFirstHome() {
        return prefs.getBoolean("key_first_home", true);
    }

    public static void markHomeShown() {
        // apply writes to disk asynchronously, but the in-memory value changes at once, so
        // isFirstHome returns false right after this call.
        prefs.edit().putBoolean("key_first_home", false).apply();
    }

    public static boolean isFirstSearch() {
        return prefs.getBoolean("key_first_search", true);
    }

    public static void markSearchShown() {
        prefs.edit().putBoolean("key_first_search", false).apply();
    }

    public static boolean isFirstExplore() {
        return prefs.getBoolean("key_first_explore", true);
    }

    public static void markExploreShown() {
        prefs.edit().putBoolean("key_first_explore", false).apply();
    }

}
