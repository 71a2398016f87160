/*
 * Stand-in for the maker's UI kit: the text of a guide's tip and how it shows.
 */
package com.drabemex.kiss.guide;

import android.view.Gravity;
import android.view.View;

public class GuideTips {

    private CharSequence text;
    private int gravity = Gravity.BOTTOM;
    private boolean showWithAnim;
    private View.OnClickListener onClickListener;

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public void setShowWithAnim(boolean showWithAnim) {
        this.showWithAnim = showWithAnim;
    }

    public boolean isShowWithAnim() {
        return showWithAnim;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
