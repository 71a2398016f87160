/*
 * Shows a RecyclerView list of Poetry entries held in one PoetryList, using a single row type.
 * setPoetries and replacePoetries behave the same: each ignores null or empty input and otherwise
 * swaps in the new list and refreshes every row. appendPoetries adds to the held list, or adopts
 * the input when nothing is held yet. Each bound row shows the title, a "dynasty · author" line
 * and the cleaned content, and opens the poetry page on tap.
 */
package me.drabemex.poetry.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.poetry.R;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppRouter;
import me.drabemex.poetry.support.TextHelper;

/**
 * 诗词列表适配器，同一类型的列表
 */
public class PoetryAdapter extends RecyclerView.Adapter {

    /**
     * Null until a non-empty list is supplied, and getItemCount reports 0 meanwhile.
     */
    private PoetryList poetries;

    public PoetryList getPoetries() {
        return poetries;
    }

    public void setPoetries(PoetryList poetries) {
        if (poetries != null && !poetries.isEmpty()) {
            this.poetries = poetries;
            notifyDataSetChanged();
        }
    }

    public void replacePoetries(PoetryList poetries) {
        if (poetries != null && !poetries.isEmpty()) {
            this.poetries = poetries;
            notifyDataSetChanged();
        }
    }

    public void appendPoetries(PoetryList poetries) {
        if (poetries != null && !poetries.isEmpty()) {
            if (this.poetries == null) {
                this.poetries = poetries;
            } else {
                // Adds the new entries after the existing ones, so rows already shown keep their
                // positions.
                this.poetries.addAll(poetries);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return poetries != null ? poetries.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_poetry, parent, false);
        return new PoetryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates PoetryViewHolder.
        PoetryViewHolder holder = (PoetryViewHolder) viewHolder;
        final Poetry poetry = poetries.get(position);
        holder.titleTextView.setText(poetry.getName());
        holder.authorTextView.setText(String.format("%s · %s", poetry.getDynasty(), poetry.getAuthor()));
        holder.contentTextView.setText(Html.fromHtml(TextHelper.formatContent(poetry.getContent())));

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poetry id is appended to a fixed page prefix, so id 42 opens the page for
                // poetry 42, and the analytics event records the same id.
                AppRouter.openUrl(v.getContext(), "poetry://poetry?id=" + poetry.getId());
                Analytics.reportEvent("click_item_poetry", "id", poetry.getId());
            }
        });
    }
}
