/*
 * Stand-in for the maker's UI kit: the screen's size.
 */
package com.drabemex.kiss.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
