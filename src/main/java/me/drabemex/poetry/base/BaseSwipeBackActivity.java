/*
 * Adds swipe-back to BaseActivity: onCreate runs the base setup first, then attaches Slidr to this
 * activity and keeps the returned interface for subclasses.
 */
package me.drabemex.poetry.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

/**
 * Base class to support SwipeBack
 */

@SuppressLint("Registered")
public class BaseSwipeBackActivity extends BaseActivity {

    protected SlidrInterface swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = Slidr.attach(this);
    }

}
