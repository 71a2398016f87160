/*
 * Stand-in for the swipe-back library (not served by any registry), under the shortened name its
 * caller uses: t(activity) gives the activity a swipe-back helper.
 */
package com.a.a;

import android.app.Activity;

import com.a.a.a.b;

public class c_2 {

    public static b t(Activity activity) {
        return new b(activity);
    }
}
