/*
 * Posted task that scrolls crumbScroll so the last crumb view's left edge sits crumbOffset pixels
 * in: a crumb at x 600 with an offset of 40 scrolls to 560.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Scrolls the breadcrumb trail to its last crumb, once the crumbs just added are laid out.
 */
final class ScrollToCrumbTask implements Runnable {
    final ToolbarActions panel;

    ScrollToCrumbTask(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        View last = panel.crumbViews.get(panel.crumbViews.size() - 1);
        panel.crumbScroll.smoothScrollTo(last.getLeft() - panel.crumbOffset, 0);
    }
}
