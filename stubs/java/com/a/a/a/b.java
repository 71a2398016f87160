/*
 * Stand-in for the swipe-back library: a swipe to the right that starts at the left edge of the
 * screen finishes the activity, unless the helper is locked. The helper is made in onCreate, before
 * the screen sets its content and toolbar (which replace the window callback), so it puts its own
 * callback in place once the screen has been created.
 */
package com.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class b {

    private final Activity activity;
    private boolean locked;
    private boolean tracking;
    private float downX;

    public b(final Activity activity) {
        this.activity = activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                wrapCallback();
            }
        });
    }

    private void wrapCallback() {
        final Window window = activity.getWindow();
        final Window.Callback callback = window.getCallback();
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("dispatchTouchEvent")) {
                            onTouch((MotionEvent) args[0]);
                        }
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
    }

    private void onTouch(MotionEvent event) {
        float density = activity.getResources().getDisplayMetrics().density;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            tracking = !locked && downX < 24 * density;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && tracking) {
            tracking = false;
            if (event.getX() - downX > 100 * density) {
                activity.finish();
            }
        }
    }

    public void lock() {
        locked = true;
    }
}
