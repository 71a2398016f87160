/*
 * Common base for the app's activities: after the framework's onCreate, it keeps the activity
 * itself as a Context for subclasses and offers a trace field.
 */
package me.drabemex.poetry.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.drabemex.poetry.support.TraceSession;

/**
 * Base class for all activities
 */

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected TraceSession trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so subclasses can rely on context only once this onCreate
        // has run.
        context = this;
    }

}
