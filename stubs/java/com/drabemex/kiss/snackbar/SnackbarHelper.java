/*
 * Stand-in for the maker's UI kit: the same snackbar builder as SnackbarBuilder, whose text is set
 * with message().
 */
package com.drabemex.kiss.snackbar;

import android.view.View;

public class SnackbarHelper extends SnackbarBuilder {

    private SnackbarHelper(View view) {
        super(view);
    }

    public static SnackbarHelper make(View view) {
        return new SnackbarHelper(view);
    }

    @Override
    public SnackbarHelper duration(int duration) {
        super.duration(duration);
        return this;
    }

    public SnackbarHelper message(CharSequence text) {
        text(text);
        return this;
    }
}
