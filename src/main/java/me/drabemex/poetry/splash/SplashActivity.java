/*
 * Logs a page view and opens the home screen through AppRouter, then finishes itself right after
 * starting it.
 */
package me.drabemex.poetry.splash;

import android.os.Bundle;

import me.drabemex.poetry.base.BaseActivity;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppRouter;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logPageView(this, 67036);
        AppRouter.openHome(this);
        finish();
    }

}
