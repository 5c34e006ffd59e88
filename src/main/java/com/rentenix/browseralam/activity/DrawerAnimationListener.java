/*
 * Base class for animation listeners on the bottom drawer, giving each subclass the controller it
 * acts on.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.animation.AnimatorAdapter;

/**
 * An animation listener of the bottom drawer; subclasses act when the animation ends.
 */
abstract class DrawerAnimationListener extends AnimatorAdapter {
    final BottomDrawerController controller;

    DrawerAnimationListener(BottomDrawerController controller) {
        this.controller = controller;
    }
}
