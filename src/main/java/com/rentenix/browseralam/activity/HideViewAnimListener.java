/*
 * Animation listener tied to one view, given at construction, that takes that view out of the
 * layout when the animation ends.
 */
package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.view.View;

final class HideViewAnimListener extends DrawerAnimationListener {
    final BottomDrawerController host;
    View view;

    public HideViewAnimListener(BottomDrawerController controller, View view) {
        super(controller);
        host = controller;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The view is hidden only once the animation ends.
        view.setVisibility(View.GONE);
    }
}
