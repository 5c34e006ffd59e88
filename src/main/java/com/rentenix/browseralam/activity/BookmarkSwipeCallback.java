/*
 * Item-touch callback for swipe mode: a row swiped left or right is deleted through the adapter,
 * and the back row cannot be swiped.
 */
package com.rentenix.browseralam.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * In swipe mode a row swiped aside is deleted; the row that leads back up stays.
 */
final class BookmarkSwipeCallback extends ItemTouchHelper.SimpleCallback {
    final BookmarkAdapter adapter;

    BookmarkSwipeCallback(BookmarkAdapter adapter) {
        // Zero drag directions turn dragging off; rows can be swiped either way.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public final int getSwipeDirs(RecyclerView list, RecyclerView.ViewHolder holder) {
        // An empty set of swipe directions locks the back row in place.
        return adapter.isBackRow(holder.getAdapterPosition()) ? 0 : super.getSwipeDirs(list, holder);
    }

    @Override
    public final boolean onMove(RecyclerView list, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Rows are never moved by dragging, which is off anyway.
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        adapter.delete(adapter.getItem(holder.getAdapterPosition()));
    }
}
