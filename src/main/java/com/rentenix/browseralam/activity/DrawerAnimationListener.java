package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.animation.AnimatorAdapter;

/**
 * An animation listener of the bottom drawer; subclasses act when the animation ends.
 */
abstract class DrawerAnimationListener extends AnimatorAdapter {
    final BottomDrawerController controller;

    /**
     * The byte argument is ignored, as in the listeners that extend this class.
     */
    DrawerAnimationListener(BottomDrawerController controller, byte unused) {
        this.controller = controller;
    }
}
