/*
 * AppCompatTextView subclass with no added behaviour; the one- and two-argument constructors chain
 * into the three-argument one, passing null attributes and a zero default style.
 */
package me.drabemex.poetry.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PoetryTextView extends AppCompatTextView {

    public PoetryTextView(Context context) {
        this(context, null);
    }

    public PoetryTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoetryTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
