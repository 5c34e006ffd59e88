/*
 * Turns ItemTouchHelper gestures on a tab list into calls on the adapter. A drag reports the two
 * adapter positions to onItemMove, and a swipe reports one position to onItemClicked. Rows that
 * implement CardScaleable hear when a drag starts and when the gesture ends.
 */
package com.rentenix.browseralam.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.rentenix.browseralam.callback.CardScaleable;

/**
 * Touches on a vertical tab list: a row dragged up or down moves its tab, a row swiped aside
 * closes it. The dragged row is marked.
 */
public class TabDragCallback extends ItemTouchHelper.SimpleCallback {
    final CardSelectable adapter;

    public TabDragCallback(CardSelectable adapter) {
        this(adapter, ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    /**
     * Package-private so that other direction masks can be passed; the public constructor gives up
     * and down drags and left and right swipes.
     */
    TabDragCallback(CardSelectable adapter, int dragDirections, int swipeDirections) {
        super(dragDirections, swipeDirections);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView list, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // The adapter's answer is returned unchanged, so the adapter decides whether
        // ItemTouchHelper counts the move as done.
        return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        adapter.onItemClicked(holder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int state) {
        // When the state goes back to idle the holder is null, and instanceof is false for null,
        // so only the start of a drag marks a row.
        if (state == ItemTouchHelper.ACTION_STATE_DRAG && holder instanceof CardScaleable) {
            ((CardScaleable) holder).onItemSelected();
        }
        super.onSelectedChanged(holder, state);
    }

    @Override
    public void clearView(RecyclerView list, RecyclerView.ViewHolder holder) {
        super.clearView(list, holder);
        if (holder instanceof CardScaleable) {
            ((CardScaleable) holder).onItemClear();
        }
    }
}
