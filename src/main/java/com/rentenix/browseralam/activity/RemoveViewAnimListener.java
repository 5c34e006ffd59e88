/*
 * Animator listener that removes the overlay view from the root container once the animation ends;
 * its start, repeat and cancel callbacks do nothing.
 */
package com.rentenix.browseralam.activity;

import android.animation.Animator;

final class RemoveViewAnimListener implements Animator.AnimatorListener {
    final BrowserActivity activity;

    RemoveViewAnimListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The overlay stays attached while the animation plays and is detached only when it
        // finishes.
        activity.rootContainer.removeView(activity.overlayView);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
