/*
 * Long-press handler that records the row's item as the adapter's selection, then switches the
 * toolbar into edit mode or opens the edit dialog.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Picks the row for editing: the bar with the edit and delete buttons shows where there is one,
 * else the edit dialog opens.
 */
final class BookmarkRowLongClickListener implements View.OnLongClickListener {
    final BookmarkHolder holder;

    BookmarkRowLongClickListener(BookmarkHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int position = holder.getAdapterPosition();
        // Returning false for the back row, or for a row with no position, leaves the long press
        // unconsumed.
        if (position == -1 || holder.adapter.isBackRow(position)) {
            return false;
        }
        BookmarkAdapter adapter = holder.adapter;
        adapter.selectedItem = adapter.getItem(position);
        // Only adapters made for a BookmarkController have a toolbar controller; the drawer's
        // adapter falls back to the dialog.
        if (adapter.toolbarController != null) {
            adapter.toolbarController.setEditMode(true);
        } else {
            adapter.host.showEditDialog(adapter.selectedItem);
        }
        return true;
    }
}
