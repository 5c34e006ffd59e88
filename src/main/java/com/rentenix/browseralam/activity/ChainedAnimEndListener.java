package com.rentenix.browseralam.activity;

import android.animation.Animator;

/**
 * Closes the export bar first, then hands the end event to bookmarkStateListener.
 */
final class ChainedAnimEndListener extends DrawerAnimationListener {
    final BottomDrawerController owner;

    ChainedAnimEndListener(BottomDrawerController controller) {
        super(controller);
        this.owner = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.fileBrowser.close();
        this.owner.bookmarkStateListener.onAnimationEnd(animation);
    }
}
