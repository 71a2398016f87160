/*
 * Stand-in for the maker's UI kit: a snackbar builder, handed on to the design library's Snackbar.
 */
package com.drabemex.kiss.snackbar;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarBuilder {

    private final View view;
    private int duration = Snackbar.LENGTH_SHORT;
    private CharSequence text = "";
    private CharSequence actionText;
    private View.OnClickListener action;

    private SnackbarBuilder(View view) {
        this.view = view;
    }

    public static SnackbarBuilder make(View view) {
        return new SnackbarBuilder(view);
    }

    /** Snackbar's own durations: 0 long, -1 short, -2 until dismissed. */
    public SnackbarBuilder duration(int duration) {
        this.duration = duration;
        return this;
    }

    public SnackbarBuilder text(CharSequence text) {
        this.text = text;
        return this;
    }

    public SnackbarBuilder action(CharSequence text, View.OnClickListener listener) {
        this.actionText = text;
        this.action = listener;
        return this;
    }

    public Snackbar show() {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        if (action != null) {
            snackbar.setAction(actionText, action);
        }
        snackbar.show();
        return snackbar;
    }
}
