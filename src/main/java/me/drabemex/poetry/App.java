/*
 * Runs the one-time setup of each helper, in a fixed order, as the process starts, so every screen
 * created afterwards finds them ready.
 */
package me.drabemex.poetry;

import android.app.Application;

import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.DataManager;
import me.drabemex.poetry.support.FirstLaunchPrefs;
import me.drabemex.poetry.support.ShareHelper;
import me.drabemex.poetry.support.UtilsInitializer;
import me.drabemex.poetry.support.X5Initializer;

/**
 * The application: initialises every helper once, before any screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // AppHelper first: the crash reporter set up by Analytics reads the channel through it.
        AppHelper.init(this);
        FirstLaunchPrefs.init(this);
        Analytics.init(this);
        UtilsInitializer.init(this);
        // DataManager keeps one shared instance and is set up through that instance rather than
        // through a static call.
        DataManager.getInstance().init(this);
        X5Initializer.init(this);
        ShareHelper.init(this);
    }
}
