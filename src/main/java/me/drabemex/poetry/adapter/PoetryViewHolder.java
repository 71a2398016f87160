/*
 * Holds the four views of one poetry row (container, title, author line and content), which
 * ButterKnife assigns into these public fields during the constructor's bind call. Both adapters
 * fill them directly.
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
 * 诗词视图Holder
 */
public class PoetryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout)
    public LinearLayout itemLayout;

    @BindView(R.id.title)
    public TextView titleTextView;

    @BindView(R.id.author)
    public TextView authorTextView;

    @BindView(R.id.content)
    public TextView contentTextView;

    public PoetryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
