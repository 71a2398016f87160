/*
 * Stand-in for the maker's UI kit: a text that can be checked. Unchecked it shows its primary
 * colour as text on a light ground; checked, white text on the primary colour.
 */
package com.drabemex.kiss.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.Checkable;

public class CheckableTextView extends AppCompatTextView implements Checkable {

    private boolean checked;
    private int primaryColor = Color.DKGRAY;

    public CheckableTextView(Context context) {
        this(context, null);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void refresh() {
        setTextColor(checked ? Color.WHITE : primaryColor);
        setBackgroundColor(checked ? primaryColor : 0x14000000);
    }
}
