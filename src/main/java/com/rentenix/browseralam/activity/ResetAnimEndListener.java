package com.rentenix.browseralam.activity;

import android.animation.Animator;

/**
 * Hides the import bar first, then hands the end event to bookmarkStateListener.
 */
final class ResetAnimEndListener extends DrawerAnimationListener{
    final BottomDrawerController owner;

    ResetAnimEndListener(BottomDrawerController controller) {
        super(controller);
        this.owner = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.fileBrowser.hideImportBar();
        this.owner.bookmarkStateListener.onAnimationEnd(animation);
    }
}
