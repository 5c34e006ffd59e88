/*
 * Tap handler for a bookmark row that hands the row's item to the host's selection method.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Opens the row: a bookmark in the current tab, a folder in the list.
 */
final class BookmarkRowClickListener implements View.OnClickListener {
    final BookmarkHolder holder;

    BookmarkRowClickListener(BookmarkHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        // -1 is RecyclerView's NO_POSITION, so a tap on a row being removed or not yet laid out is
        // ignored.
        if (position != -1) {
            holder.adapter.host.onBookmarkSelected(holder.adapter.getItem(position));
        }
    }
}
