/*
 * Stand-in for the maker's UI kit: a ScrollView whose content can be pulled past its ends and
 * springs back on release. The release is reported as onReboundScrollChanged(1, offset), the
 * offset being the distance pulled past the end, positive when the content was pulled down; the
 * content itself follows the finger at half that distance.
 */
package com.drabemex.kiss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

    public interface OnReboundScrollChangedListener {
        void onReboundScrollChanged(int action, float scrollY);
    }

    private OnReboundScrollChangedListener listener;
    private float downY;
    private float pulled;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReboundScrollChangedListener(OnReboundScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    pulled = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - downY;
                    boolean pullDown = dy > 0 && !canScrollVertically(-1);
                    boolean pullUp = dy < 0 && !canScrollVertically(1);
                    pulled = pullDown || pullUp ? dy : 0;
                    content.setTranslationY(pulled / 2);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    content.animate().translationY(0).setDuration(200).start();
                    if (listener != null) {
                        listener.onReboundScrollChanged(1, pulled);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
