/*
 * A reusable task: forTab picks the tab, and run tells the matching tab controller, incognito or
 * normal, about that tab's card.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.view.XWebView;

/**
 * Redraws a tab's card once its new picture is taken.
 */
final class DrawTaskFactory implements Runnable {
    final CardSwitcher owner;
    /**
     * Set by forTab and read in run; a later forTab call before run executes replaces it.
     */
    private XWebView tab;

    DrawTaskFactory(CardSwitcher owner) {
        this.owner = owner;
    }

    // Returns itself, so the tab can be set and the task posted in one expression.
    final DrawTaskFactory forTab(XWebView tab) {
        this.tab = tab;
        return this;
    }

    @Override
    public final void run() {
        // Incognito tabs have their own controller, so the event goes to the one that lists this
        // tab.
        if (tab.isIncognito()) {
            owner.incognitoController.onTabEvent(tab.getIndex(), 1);
        } else {
            owner.tabsController.onTabEvent(tab.getIndex(), 1);
        }
    }
}
