package com.rentenix.browseralam.tabs;

import android.view.View;

import com.rentenix.browseralam.interaction.AnimationEndListener;

/**
 * Only acts while the cards are shown. It then opens the active card after a delay of 50, with
 * no page passed.
 */
final class ScrollDoneListener implements AnimationEndListener {
    final CardStackAdapter host;
    ScrollDoneListener(CardStackAdapter stack) {
        host = stack;
    }

    @Override
    public final void onAnimationEnd() {
        if (host.dragging) {
            host.updatePending = true;
            host.activeHolder.deleteButton.setVisibility(View.GONE);
            host.activity.setOverlayLevel(100);
            host.cardSwitcher.expandCard(null, host.selectedFrame, 50);
        }
    }
}
