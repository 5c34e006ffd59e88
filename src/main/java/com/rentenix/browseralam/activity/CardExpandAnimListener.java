/*
 * Completes or aborts the grow animation from CardSwitcher.expandCard. Both paths move the two
 * card lists out of the card frame and back into the container, hide the frame and the new-tab
 * button, and end drag and edit modes. They then tell the active panel its cards are hidden and
 * clear the switcher's cardMode and transitioning flags.
 */
package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.view.View;

import com.rentenix.browseralam.animation.AnimatorAdapter;
import com.rentenix.browseralam.controller.MainThreadHandler;

final class CardExpandAnimListener extends AnimatorAdapter {

    /**
     * Guards against re-entering the cancel handler while it is still running.
     */
    boolean cancelling;
    final CardSwitcher owner;
    /**
     * Posted rather than run directly, so onCardsHidden runs after the current main-thread message
     * finishes.
     */
    private Runnable restoreTask = new CardRestoreTask(this);

    CardExpandAnimListener(CardSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Acts only while an expand is in progress; because this handler clears transitioning, the
        // onAnimationEnd that follows a cancel does nothing.
        if (!this.cancelling && this.owner.transitioning) {
            this.cancelling = true;
            // Jumps straight to the target scale of expandCard, 2.0, where the card fills the
            // screen.
            this.owner.currentCard.setScaleX(2.0F);
            this.owner.currentCard.setScaleY(2.0F);
            this.owner.cardFrame.removeView(this.owner.tabRecycler);
            this.owner.cardFrame.removeView(this.owner.incognitoRecycler);
            // Also removed from the container, since addView throws if a view still has a parent;
            // adding both at index 0 leaves the tab list above the incognito list.
            this.owner.container.removeView(this.owner.tabRecycler);
            this.owner.container.removeView(this.owner.incognitoRecycler);
            this.owner.container.addView(this.owner.tabRecycler, 0);
            this.owner.container.addView(this.owner.incognitoRecycler, 0);
            this.owner.newTabButton.setVisibility(View.GONE);
            this.owner.cardFrame.setVisibility(View.GONE);
            this.owner.tabsController.setDragging(false);
            this.owner.incognitoController.setEditing(false);
            // While the list is still animating, the hidden callback is deferred to a later
            // main-thread turn.
            if (this.owner.activeRecycler.isAnimating()) {
                MainThreadHandler.post(this.restoreTask);
            } else {
                this.owner.activePanel.onCardsHidden();
            }

            this.cancelling = false;
            this.owner.cardMode = false;
            this.owner.transitioning = false;
        }

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.owner.transitioning) {
            this.owner.cardFrame.removeView(this.owner.tabRecycler);
            this.owner.cardFrame.removeView(this.owner.incognitoRecycler);
            this.owner.container.addView(this.owner.tabRecycler, 0);
            this.owner.container.addView(this.owner.incognitoRecycler, 0);
            this.owner.newTabButton.setVisibility(View.GONE);
            this.owner.cardFrame.setVisibility(View.GONE);
            this.owner.tabsController.setDragging(false);
            this.owner.incognitoController.setEditing(false);
            MainThreadHandler.post(this.restoreTask);
            this.owner.cardMode = false;
            this.owner.transitioning = false;
        }
    }
}
