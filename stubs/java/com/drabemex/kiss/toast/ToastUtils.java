/*
 * Stand-in for the maker's UI kit (not served by any registry): its styled toasts, handed on to
 * android.widget.Toast.
 */
package com.drabemex.kiss.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast success(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast error(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }
}
