/*
 * Scroll listener of the card strip that keeps the adapter's selection in step with the horizontal
 * offset. After a touch ends, it posts SettleScrollTask once scrolling stops. ScrollStateListener
 * sets the pending flag checked here.
 */
package com.rentenix.browseralam.tabs;

import android.support.v7.widget.RecyclerView;

/**
 * Selects the card that scrolls into the middle of the strip, and once a touch has ended and the
 * strip stops, settles it on that card.
 */
final class CardListScrollListener extends RecyclerView.OnScrollListener {
    final CardAdapter adapter;

    CardListScrollListener(CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrolled(RecyclerView list, int dx, int dy) {
        int x = list.computeHorizontalScrollOffset();
        // Reselects only when the offset leaves the lowOffset..highOffset band, so small scrolls
        // within the current card change nothing.
        if (adapter.items.size() > 0 && (x > adapter.highOffset || x < adapter.lowOffset)) {
            // Rounds to the nearest card and clamps to the list. With cardWidth 200, offset 350
            // gives (350 + 100) / 200 = 2.
            adapter.selectPage(Math.max(0, Math.min(adapter.items.size() - 1, (x + adapter.cardWidth / 2) / adapter.cardWidth)));
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView list, int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && adapter.scrollPending) {
            // Posted, not run inline, so the snap starts after this scroll callback has returned.
            adapter.handler.post(new SettleScrollTask(adapter));
        }
    }
}
