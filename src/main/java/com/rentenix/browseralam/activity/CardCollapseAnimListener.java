package com.rentenix.browseralam.activity;

import android.animation.Animator;

import com.rentenix.browseralam.animation.AnimatorAdapter;

final class CardCollapseAnimListener extends AnimatorAdapter {
    final CardSwitcher owner;
    boolean cancelled;

    CardCollapseAnimListener(CardSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // onAnimationEnd follows a cancel, and this flag makes it restore the toolbar instead of
        // finishing the collapse.
        this.cancelled = true;
        this.owner.activePanel.setPlaceholderVisibility(8);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            this.cancelled = false;
            this.owner.toolbarLayout.setVisibility(0);
        } else {
            // The web view is paused only when the shrink completes.
            this.owner.currentWebView.pause();
            this.owner.cardTitle.setVisibility(0);
            this.owner.toolbarLayout.setVisibility(8);
            this.owner.activePanel.setPlaceholderVisibility(0);
        }
    }
}
