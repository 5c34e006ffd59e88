package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.view.View;

final class ViewRestoreAnimListener extends DrawerAnimationListener {
    final BottomDrawerController host;
    View view;

    ViewRestoreAnimListener(BottomDrawerController controller) {
        super(controller);
        host = controller;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel runs the end logic too, so dimView is still swapped when interrupted.
        onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The old dim view is hidden before the reference moves to the assigned view, unless it
        // is the view that was just shown again.
        if (host.dimView != view) {
            host.dimView.setVisibility(View.GONE);
        }
        host.dimView = view;
    }
}
