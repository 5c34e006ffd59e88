/*
 * Handles a tap on a card: it marks the adapter busy, records the tapped card as focused while
 * keeping the previous index, scrolls it toward the screen center and asks the controller to
 * expand its web view.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;
import android.widget.FrameLayout;

import com.rentenix.browseralam.view.XWebView;

final class CardTapListener implements View.OnClickListener {

    final WebCardAdapter owner;

    CardTapListener(WebCardAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored while an expand is running or while cardState is busy. busy stays
        // set until onCardsHidden clears it.
        if (!owner.busy && !owner.cardState.isBusy()) {
            owner.busy = true;
            owner.cardState.setActive(false);
            owner.focusedCard = (FrameLayout) view;
            owner.previousIndex = owner.focusedIndex;
            // The view's tag holds its CardViewHolder2, set when the card is bound; focusedCard is
            // then taken from the holder.
            owner.focusedHolder = (CardViewHolder2) owner.focusedCard
                    .getTag();
            owner.focusedCard = owner.focusedHolder.card;
            owner.focusedIndex = owner.focusedHolder.getAdapterPosition();
            int x = (int) owner.focusedCard.getX() + owner.cardHalfWidth;
            // distance that brings the tapped card to the screen center
            int delta = 0;
            if (x < owner.screenCenterX) {
                delta = -(owner.screenCenterX - x);
            } else {
                if (x > owner.screenCenterX) {
                    delta = x - owner.screenCenterX;
                }
            }
            // animating draws the focused card on top; clearing touchReleased keeps the scroll
            // listener from snapping during this scroll.
            owner.animating = true;
            owner.touchReleased = false;
            owner.recyclerView.smoothScrollBy(delta, 0);
            // A zero delta means the card is centered already, so expansion starts with duration
            // 0.
            int duration = delta != 0 ? 50 : 0;
            ((CardViewHolder2) owner.focusedHolder).deleteButton
                    .setVisibility(View.GONE);
            owner.controller.expandCard(
                    (XWebView) owner.webViews.get(owner.focusedIndex),
                    owner.focusedCard, duration);
        }
    }
}
