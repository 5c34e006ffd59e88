/*
 * Resets the target scroll and finds the first current tab in the adapter's items, scrolling to it
 * and selecting its page; with no current tab nothing else changes.
 */
package com.rentenix.browseralam.tabs;

import com.rentenix.browseralam.view.XWebView;

final class InitialSelectTask implements Runnable {

    final CardAdapter owner;

    InitialSelectTask(CardAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void run() {
        owner.targetScroll = 0;
        for (int i = 0; i < owner.items.size(); i++) {
            if (((XWebView) owner.items.get(i)).isCurrentTab()) {
                owner.layoutManager.scrollToPosition(i);
                owner.visibleIndex = i;
                owner.selectPage(i);
                break;
            }
        }
    }
}
