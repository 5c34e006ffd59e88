package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;

final class CardDrawingOrder implements RecyclerView.ChildDrawingOrderCallback {

    final WebCardAdapter owner;

    CardDrawingOrder(WebCardAdapter adapter) {
        owner = adapter;
    }

    /**
     * While animating, the focused card's child index is drawn last, on top, and the others keep
     * their order. For example, total 4 with focused child 1 gives 0, 2, 3, 1. A focused card that
     * is not a child (-1) gives normal order. Touches ask for the slots last to first, so each
     * slot is worked out on its own.
     */
    @Override
    public final int onGetChildDrawingOrder(int total, int index) {
        if (!owner.animating) {
            return index;
        }
        int selectedChildIndex = owner.recyclerView.indexOfChild(owner.focusedCard);
        if (selectedChildIndex != -1 && index == total - 1) {
            return selectedChildIndex;
        }
        if (selectedChildIndex != -1 && index >= selectedChildIndex) {
            return index + 1;
        }
        return index;
    }
}
