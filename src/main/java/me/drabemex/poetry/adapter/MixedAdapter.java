/*
 * Shows a RecyclerView list that mixes Author and Poetry entries held in one SearchResult.
 * getItemViewType maps each position to view type 1 (author, and the fallback) or 2 (poetry).
 * onCreateViewHolder inflates the matching row layout and holder for that type. onBindViewHolder
 * fills a holder only when both the holder class and the entry class match. setItems and
 * appendItems ignore null or empty input and otherwise refresh the whole list, and tapping a row
 * opens the poetry or author page and reports an analytics event.
 */
package me.drabemex.poetry.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drabemex.model.Author;
import me.drabemex.model.Poetry;
import me.drabemex.model.SearchResult;
import me.drabemex.poetry.R;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppRouter;
import me.drabemex.poetry.support.TextHelper;

/**
 * 混合列表的适配器，类型有诗词、作者
 */
public class MixedAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first non-empty setItems or appendItems call, and getItemCount reports 0
     * while it is null.
     */
    private SearchResult items;

    public SearchResult getItems() {
        return items;
    }

    /**
     * Replaces the list only for non-empty input, so passing null or an empty result keeps the
     * current rows on screen instead of clearing them.
     */
    public void setItems(SearchResult items) {
        if (items != null && !items.isEmpty()) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void appendItems(SearchResult items) {
        if (items != null && !items.isEmpty()) {
            // The first non-empty batch becomes the held result itself, and later batches are
            // merged through its append.
            if (this.items == null) {
                this.items = items;
            } else {
                this.items.append(items);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to type 1, which onCreateViewHolder
        // treats as an author row.
        if (items == null || position < 0 || position >= items.size()) {
            return 1;
        } else if (items.get(position) instanceof Author) {
            return 1;
        } else if (items.get(position) instanceof Poetry) {
            return 2;
        }
        // Entries that are neither Author nor Poetry also get type 1, so they receive an author
        // holder, which onBindViewHolder then leaves unfilled because its class check fails.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_poetry, parent, false);
            viewHolder = new PoetryViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_poet, parent, false);
            viewHolder = new PoetViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both the holder class and the entry class are checked, and if either check fails nothing
        // is set on the holder.
        if (viewHolder instanceof PoetryViewHolder && items.get(position) instanceof Poetry) {
            PoetryViewHolder holder = (PoetryViewHolder) viewHolder;
            final Poetry poetry = (Poetry)items.get(position);
            holder.titleTextView.setText(poetry.getName());
            // Joins dynasty and author with a middle dot, so dynasty "Tang" and author "Du Fu"
            // show as "Tang · Du Fu".
            holder.authorTextView.setText(String.format("%s · %s", poetry.getDynasty(), poetry.getAuthor()));
            // The content is first cleaned by formatContent and then parsed as HTML, so the
            // remaining <br> tags become line breaks.
            holder.contentTextView.setText(Html.fromHtml(TextHelper.formatContent(poetry.getContent())));
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.openUrl(v.getContext(), AppRouter.openPoetryUrl(poetry.getId()));
                    Analytics.reportEvent("click_item_poetry", "id", poetry.getId());
                }
            });
        } else if (viewHolder instanceof PoetViewHolder && items.get(position) instanceof Author) {
            PoetViewHolder holder = (PoetViewHolder)viewHolder;
            final Author author = (Author)items.get(position);
            holder.authorTextView.setText(author.getName());
            holder.contentTextView.setText(TextHelper.stripAuthorSuffix(holder.contentTextView.getContext(), author.getDesc()));
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.openUrl(v.getContext(), AppRouter.openPoetUrl(author.getId()));
                    Analytics.reportEvent("click_item_author", "id", author.getId());
                }
            });
        }
    }
}
