package me.drabemex.poetry.widget;

import android.os.Bundle;

import me.drabemex.poetry.support.AppRouter;
import me.drabemex.poetry.base.BaseActivity;

/**
 * Opened from the widget logo; opens home and closes at once.
 */
public class WidgetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRouter.openHome(this);
        // Finishing inside onCreate means this activity never shows content of its own.
        this.finish();
    }
}
