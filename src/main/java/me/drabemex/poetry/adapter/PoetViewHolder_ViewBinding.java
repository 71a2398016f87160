/*
 * Does the view lookup for PoetViewHolder. The constructor finds each required child of the row by
 * id, checks it against the expected class and stores it in the matching public field, and unbind
 * drops the held holder reference.
 */
package me.drabemex.poetry.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.drabemex.poetry.R;

public class PoetViewHolder_ViewBinding implements Unbinder {
    private PoetViewHolder target;

    public PoetViewHolder_ViewBinding(PoetViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so the author row layout must contain the layout, author and
        // content ids with these view types.
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'itemLayout'", LinearLayout.class);
        target.authorTextView = Utils.findRequiredViewAsType(source, R.id.author, "field 'authorTextView'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only the holder reference is cleared, and the fields already set on the holder keep
        // their views.
        this.target = null;
    }
}
