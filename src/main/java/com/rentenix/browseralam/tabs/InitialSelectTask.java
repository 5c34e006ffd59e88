package com.rentenix.browseralam.tabs;

import com.rentenix.browseralam.view.XWebView;

/**
 * If no tab is current, only the offset reset takes effect. Otherwise the first current tab
 * becomes focused and centered.
 */
final class InitialSelectTask implements Runnable {

    final CardAdapter owner;

    InitialSelectTask(CardAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void run() {
        owner.scrollOffset = 0;
        for (int i = 0; i < owner.webViews.size(); i++) {
            if (((XWebView) owner.webViews.get(i)).isCurrentTab()) {
                owner.layoutManager.c(i);
                owner.focusedIndex = i;
                owner.setCenterIndex(i);
                break;
            }
        }
    }
}
