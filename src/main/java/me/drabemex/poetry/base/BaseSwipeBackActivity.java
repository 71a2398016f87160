package me.drabemex.poetry.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.a.a.c_2;

/**
 * Base class to support SwipeBack
 */

@SuppressLint("Registered")
public class BaseSwipeBackActivity extends BaseActivity {

    protected com.a.a.a.b swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so BaseActivity's context field is already set.
        swipeBackHelper = c_2.t(this);
    }

}
