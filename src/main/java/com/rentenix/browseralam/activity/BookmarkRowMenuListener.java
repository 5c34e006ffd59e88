/*
 * Builds a popup menu for a row's menu button with fixed item ids and, when an item is picked,
 * carries it out through the adapter on the row's current item.
 */
package com.rentenix.browseralam.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The row's menu: edit, delete, or move the row up out of its folder.
 */
final class BookmarkRowMenuListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    final BookmarkHolder holder;

    BookmarkRowMenuListener(BookmarkHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenu().add(0, 0, 0, "Edit");
        menu.getMenu().add(0, 1, 1, "Delete");
        // Move up is only offered inside a sub-folder, the same rule by which moveUp ignores items
        // in the root.
        if (holder.adapter.getFolder().getParent() != null) {
            menu.getMenu().add(0, 2, 2, "Move up");
        }
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int position = holder.getAdapterPosition();
        // The position is read when an entry is picked, not when the menu opened, so a row that
        // has gone in between drops the choice.
        if (position == -1) {
            return false;
        }
        BookmarkAdapter adapter = holder.adapter;
        switch (menuItem.getItemId()) {
            case 0:
                adapter.host.showEditDialog(adapter.getItem(position));
                break;
            case 1:
                adapter.delete(adapter.getItem(position));
                break;
            // Only Move up has id 2, so it is the only entry that reaches the default case.
            default:
                adapter.moveUp(adapter.getItem(position));
                break;
        }
        return true;
    }
}
