/*
 * Holds the three views of one author row, which ButterKnife assigns into these public fields
 * during the constructor's bind call, so MixedAdapter can set text and click handlers on them
 * directly.
 */
package me.drabemex.poetry.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drabemex.poetry.R;

/**
 * 诗人视图Holder
 */
public class PoetViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout)
    public LinearLayout itemLayout;

    @BindView(R.id.author)
    public TextView authorTextView;

    @BindView(R.id.content)
    public TextView contentTextView;

    public PoetViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
