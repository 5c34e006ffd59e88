/*
 * Runnable that clears the pending-snap flag and smooth-scrolls the strip by the gap between
 * targetScroll and its current offset.
 */
package com.rentenix.browseralam.tabs;

/**
 * Scrolls the card strip so the selected card sits at its place.
 */
final class SettleScrollTask implements Runnable {
    final CardAdapter adapter;

    SettleScrollTask(CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.scrollPending = false;
        // The scroll is relative: offset 380 with target 400 scrolls by 20.
        adapter.recyclerView.smoothScrollBy(adapter.targetScroll - adapter.recyclerView.computeHorizontalScrollOffset(), 0);
    }
}
