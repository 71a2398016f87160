/*
 * Does the view lookup for PoetryViewHolder. The constructor finds the row's container, title,
 * author and content views by id, checks each against the expected class and stores it in the
 * holder's field, and unbind only drops the held holder reference.
 */
package me.drabemex.poetry.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.drabemex.poetry.R;

public class PoetryViewHolder_ViewBinding implements Unbinder {
    private PoetryViewHolder target;

    public PoetryViewHolder_ViewBinding(PoetryViewHolder target, View source) {
        this.target = target;

        // All four lookups are required, so the poetry row layout must contain every one of these
        // ids with these view types.
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'itemLayout'", LinearLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.authorTextView = Utils.findRequiredViewAsType(source, R.id.author, "field 'authorTextView'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
