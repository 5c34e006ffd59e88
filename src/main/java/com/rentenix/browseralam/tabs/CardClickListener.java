/*
 * Handles a tap on a card in the card stack: unless the stack is already busy, it marks it busy,
 * records the tapped holder and its position, scrolls that card to the centre and asks the card
 * switcher to expand it.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;
import android.widget.FrameLayout;

import com.rentenix.browseralam.view.XWebView;

final class CardClickListener implements View.OnClickListener {
    final CardStackAdapter host;
    CardClickListener(CardStackAdapter stack) {
        host = stack;
    }

    @Override
    public final void onClick(View view) {
        // A tap is ignored while the host or its card state reports busy, so a second tap cannot
        // start another expand while one is running.
        if (host.busy || host.cardState.isBusy()) {
            return;
        }

        host.cardState.setActive(false);
        host.busy = true;
        host.selectedFrame = (FrameLayout) view;
        host.pendingIndex = host.currentIndex;
        host.activeHolder = (CardViewHolder) host.selectedFrame.getTag();
        host.selectedFrame = host.activeHolder.cardView;
        host.currentIndex = host.activeHolder.getAdapterPosition();

        // Distance of the tapped card from the centre position
        int offset = (int) host.selectedFrame.getX() + host.halfOffset;
        // Both branches give offset minus centerX: with centerX 540 and offset 300, delta is -240,
        // so the list scrolls back and the card lands in the centre.
        int delta = 0;
        if (offset < host.centerX) {
            delta = -(host.centerX - offset);
        } else if (offset > host.centerX) {
            delta = offset - host.centerX;
        }

        host.updatePending = true;
        host.touchReleased = false;
        host.recyclerView.smoothScrollBy(delta, 0);
        // A card that has to scroll first waits 50 before expanding; a card already centred
        // expands at once.
        int delay = 0;
        if (delta != 0) {
            delay = 50;
        }
        host.activeHolder.deleteButton.setVisibility(View.GONE);
        host.cardSwitcher.expandCard((XWebView) host.items.get(host.currentIndex),
                host.selectedFrame, delay);
    }
}
