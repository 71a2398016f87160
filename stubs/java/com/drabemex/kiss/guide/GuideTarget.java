/*
 * Stand-in for the maker's UI kit: the highlighted anchor of a guide; a touch outside the tip
 * counts as a click on it.
 */
package com.drabemex.kiss.guide;

import android.view.View;

public class GuideTarget {

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
