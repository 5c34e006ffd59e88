package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;

final class CardDrawingOrder implements RecyclerView.ChildDrawingOrderCallback {

    final WebCardAdapter owner;
    private int nextIndex, selectedChildIndex;

    CardDrawingOrder(WebCardAdapter adapter) {
        owner = adapter;
    }

    /**
     * While animating, the focused card's child index is drawn last, on top, and the others keep
     * their order. For example, total 4 with focused child 1 gives 0, 2, 3, 1. A focused card that
     * is not a child (-1) gives normal order.
     */
    @Override
    public final int onGetChildDrawingOrder(int total, int index) {
        if (!owner.animating) {
            return index;
        }
        if (index == 0) {
            nextIndex = 0;
            selectedChildIndex = owner.recyclerView.indexOfChild(owner.focusedCard);
        }
        if (index == total - 1) {
            if (selectedChildIndex != -1) {
                return selectedChildIndex;
            }
            return index;
        }
        if (nextIndex == selectedChildIndex) {
            nextIndex++;
        }
        if (nextIndex != total) {
            return nextIndex++;
        }
        return index;
    }
}
