package com.rentenix.browseralam.tabs;

import android.view.View;

import com.rentenix.browseralam.interaction.AnimationEndListener;

final class CardAnimationCallback implements AnimationEndListener {

    final WebCardAdapter owner;

    CardAnimationCallback(WebCardAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onAnimationEnd() {
        if (owner.editing) {
            owner.animating = true;
            owner.focusedHolder.deleteButton.setVisibility(View.GONE);
            owner.activity.setOverlayLevel(100);
            owner.controller.expandCard(null, owner.focusedCard, 50);
        }
    }
}
