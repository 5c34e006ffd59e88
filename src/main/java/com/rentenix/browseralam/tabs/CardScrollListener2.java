/*
 * Keeps the carousel's centered index and page title in step with horizontal scrolling, and snaps
 * the centered card to the screen middle once scrolling stops after a release. onScrolled adds
 * each dx to scrollOffset and shifts a window [lowerBound, rightBound] by one cardStride each time
 * the offset leaves it, moving centerIndex with it. onScrollStateChanged relies on touchReleased,
 * which the touch listener or a selection sets, and clears it after snapping.
 */
package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;

import com.rentenix.browseralam.view.XWebView;

final class CardScrollListener2 extends RecyclerView.OnScrollListener {

    final WebCardAdapter owner;

    private CardScrollListener2(WebCardAdapter adapter) {
        owner = adapter;
    }

    CardScrollListener2(WebCardAdapter adapter, byte marker) {
        this(adapter);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int state) {
        super.onScrollStateChanged(view, state);
        // Snaps only when scrolling is idle and touchReleased is set, either by a finger lift or
        // by onItemSelect while editing.
        if (state == RecyclerView.SCROLL_STATE_IDLE && owner.touchReleased) {
            owner.centerHolder = (CardViewHolder2) owner.recyclerView
                    .findViewHolderForAdapterPosition(owner.centerIndex);
            // The holder is null when the centered card is not laid out; touchReleased then stays
            // set until a later idle state finds it.
            if (owner.centerHolder != null) {
                // x is the card's horizontal center. With screenCenterX 540 and x 400, delta is
                // -140 and the list scrolls back by 140 px; an already centered card gives 0 and
                // no scroll.
                int x = (int) owner.centerHolder.card.getX()
                        + owner.cardHalfWidth;
                int delta = 0;
                if (x < owner.screenCenterX) {
                    delta = -(owner.screenCenterX - x);
                } else {
                    if (x > owner.screenCenterX) {
                        delta = x - owner.screenCenterX;
                    }
                }
                if (delta != 0) {
                    owner.recyclerView.smoothScrollBy(delta, 0);
                }
                owner.touchReleased = false;
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // The offset is clamped at 0, and at 0 the window is reset to its starting bounds.
        owner.scrollOffset = owner.scrollOffset + dx;
        if (owner.scrollOffset < 0) {
            owner.scrollOffset = 0;
        }
        if (owner.scrollOffset == 0) {
            owner.rightBound = owner.scrollThreshold;
            owner.lowerBound = owner.leftBound;
        }
        // Each crossing moves the window and the index by one card, so a large dx still moves the
        // center by only one card per callback.
        if (owner.scrollOffset > owner.rightBound) {
            owner.rightBound = owner.rightBound + owner.cardStride;
            owner.lowerBound = owner.lowerBound + owner.cardStride;
            owner.centerIndex++;
            // centerIndex is capped at the last tab.
            if (owner.centerIndex > owner.webViews.size() - 1) {
                owner.centerIndex = owner.webViews.size() - 1;
            }
            owner.titleView.setText(((XWebView) owner.webViews
                    .get(owner.centerIndex)).getTabTitle());
        } else {
            if (owner.scrollOffset < owner.lowerBound) {
                owner.lowerBound = owner.lowerBound - owner.cardStride;
                owner.rightBound = owner.rightBound - owner.cardStride;
                // At index 0 the index stays put while the bounds still move down.
                if (owner.centerIndex != 0) {
                    owner.centerIndex--;
                    owner.titleView.setText(((XWebView) owner.webViews
                            .get(owner.centerIndex)).getTabTitle());
                }
            }
        }
    }
}
