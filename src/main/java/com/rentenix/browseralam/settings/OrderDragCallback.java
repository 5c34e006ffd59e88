/*
 * Passes the two adapter positions of each drag step to OrderEditor.move and always reports
 * success. Swipe directions are 0, so ItemTouchHelper never calls onSwiped.
 */
package com.rentenix.browseralam.settings;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Long press and drag, up or down, rearranges the order dialog's entries; nothing swipes.
 */
final class OrderDragCallback extends ItemTouchHelper.SimpleCallback {
    final OrderEditor editor;

    OrderDragCallback(OrderEditor editor) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.editor = editor;
    }

    @Override
    public boolean onMove(RecyclerView list, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        editor.move(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder row, int direction) {
    }
}
