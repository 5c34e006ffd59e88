package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;

final class DrawOrderCallback implements RecyclerView.ChildDrawingOrderCallback {
    final CardStackAdapter host;
    private int lastIndex;
    private int drawnCount;
    DrawOrderCallback(CardStackAdapter stack) {
        host = stack;
    }

    // While dragging, the active card is drawn last so it stays on top
    @Override
    public final int onGetChildDrawingOrder(int childCount, int drawIndex) {
        if (host.dragging) {
            // drawIndex 0 starts a new drawing pass, so reset the counter and find where the
            // active card sits.
            if (drawIndex == 0) {
                drawnCount = 0;
                lastIndex = host.recyclerView.indexOfChild(host.selectedFrame);
            }

            if (drawIndex == childCount - 1) {
                // -1 means the active card is not a child, so the last slot keeps its default
                // order.
                if (lastIndex != -1) {
                    drawIndex = lastIndex;
                }
            } else {
                // Skip the active card's slot, since it is drawn last. With 4 children and the
                // active card at 1, the order is 0, 2, 3, 1.
                if (drawnCount == lastIndex) {
                    drawnCount++;
                }
                if (drawnCount != childCount) {
                    drawIndex = drawnCount;
                    drawnCount++;
                }
            }
        }
        return drawIndex;
    }
}
