/*
 * Runs when the home-button fade ends: it removes the tab overlay from the root container and
 * shows the bottom panel.
 */
package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.view.View;

import com.rentenix.browseralam.animation.AnimatorAdapter;

final class SlideOutEndListener extends AnimatorAdapter {
    final SlideOutClickListener owner;

    SlideOutEndListener(SlideOutClickListener ot) {
        owner = ot;
    }

    @Override
    public final void onAnimationEnd(Animator an) {
        owner.activity.rootContainer.removeView(owner.activity.tabOverlay);
        owner.activity.bottomPanel.setVisibility(View.VISIBLE);
        // Both visibility and alpha are set, so the panel appears fully opaque whatever alpha it
        // had before.
        owner.activity.bottomPanel.setAlpha(1.0f);
    }
}
