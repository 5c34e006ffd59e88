package com.rentenix.browseralam.tabs;

import android.view.View;

import com.rentenix.browseralam.callback.AnimationEndListener;

/**
 * Only acts while host.animating is set. It then opens the active card after a delay of 50, with
 * no page passed.
 */
final class ScrollDoneListener implements AnimationEndListener {
    final CardStackAdapter host;
    ScrollDoneListener(CardStackAdapter stack) {
        host = stack;
    }

    @Override
    public final void onAnimationEnd() {
        if (host.animating) {
            CardStackAdapter.hideDeleteButton(host);
            host.activeHolder.deleteButton.setVisibility(View.GONE);
            host.adapter.startTransition(100);
            host.cardAnimator.animateCard(null, host.activeCard, 50);
        }
    }
}
