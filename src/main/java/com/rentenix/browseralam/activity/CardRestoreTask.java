/*
 * Runnable posted by CardExpandAnimListener that tells the switcher's active panel its cards are
 * hidden, reaching the switcher through that listener.
 */
package com.rentenix.browseralam.activity;

final class CardRestoreTask implements Runnable {
    final CardExpandAnimListener owner;

    CardRestoreTask(CardExpandAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.activePanel.onCardsHidden();
    }
}
