/*
 * Finishes the shrink animation started by CardSwitcher.collapseCard, pausing the page and hiding
 * the toolbar once the card is small; a cancelled run only restores the toolbar.
 */
package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.view.View;

import com.rentenix.browseralam.animation.AnimatorAdapter;

final class CardCollapseAnimListener extends AnimatorAdapter {
    final CardSwitcher owner;
    /**
     * Set on cancel and cleared by the onAnimationEnd that Android calls right after a cancel.
     */
    boolean cancelled;

    CardCollapseAnimListener(CardSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
        this.owner.activePanel.setPlaceholderVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // After a cancel the tab stays live, and only the toolbar is shown again.
        if (this.cancelled) {
            this.cancelled = false;
            this.owner.toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            this.owner.currentWebView.pause();
            this.owner.cardTitle.setVisibility(View.VISIBLE);
            this.owner.toolbarLayout.setVisibility(View.GONE);
            this.owner.activePanel.setPlaceholderVisibility(View.VISIBLE);
        }
    }
}
