package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;

final class DrawOrderCallback implements RecyclerView.ChildDrawingOrderCallback {
    final CardStackAdapter host;
    DrawOrderCallback(CardStackAdapter stack) {
        host = stack;
    }

    // While dragging, the active card is drawn last so it stays on top. With 4 children and the
    // active card at 1, the order is 0, 2, 3, 1. Touches ask for the slots last to first, so each
    // slot is worked out on its own.
    @Override
    public final int onGetChildDrawingOrder(int childCount, int drawIndex) {
        if (host.dragging) {
            int lastIndex = host.recyclerView.indexOfChild(host.selectedFrame);
            // -1 means the active card is not a child, so every slot keeps its default order.
            if (lastIndex != -1 && drawIndex == childCount - 1) {
                return lastIndex;
            }
            if (lastIndex != -1 && drawIndex >= lastIndex) {
                return drawIndex + 1;
            }
        }
        return drawIndex;
    }
}
