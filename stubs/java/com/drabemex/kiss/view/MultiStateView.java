/*
 * Stand-in for the maker's UI kit: a frame that shows one of its children by state. Children are
 * tagged "content", "error", "empty" or "loading"; states are 0 content, 1 error, 2 empty,
 * 3 loading.
 */
package com.drabemex.kiss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    private static final String[] TAGS = {"content", "error", "empty", "loading"};

    private int viewState = 0;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(viewState);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(TAGS[state].equals(child.getTag()) ? VISIBLE : GONE);
        }
    }
}
