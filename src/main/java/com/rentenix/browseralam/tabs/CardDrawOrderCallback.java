/*
 * Reorders RecyclerView child drawing so the selected card's child is drawn last. It finds that
 * child through the parent of the adapter's selectedView.
 */
package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the selected card last, so it lies over the cards beside it.
 */
final class CardDrawOrderCallback implements RecyclerView.ChildDrawingOrderCallback {
    final CardAdapter adapter;

    CardDrawOrderCallback(CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int onGetChildDrawingOrder(int childCount, int i) {
        // -1 when nothing is selected or when that parent is not a direct child of the list.
        int selected = adapter.selectedView == null ? -1 : adapter.recyclerView.indexOfChild((View) adapter.selectedView.getParent());
        if (selected < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        // Children after the selected one shift down a slot to fill its gap: with 4 children and
        // selected 1, the draw order is 0, 2, 3, 1.
        return i < selected ? i : i + 1;
    }
}
