/*
 * Animation listener that, when its animation ends, shows the card title using a text and
 * background color pair chosen once, at construction.
 */
package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

final class ColorFadeListener extends DrawerAnimationListener {
    final BottomDrawerController host;
    private int backgroundColor;
    private int textColor;

    public ColorFadeListener(BottomDrawerController controller, int mode) {
        super(controller);
        host = controller;
        // Mode 0 uses dark grey text on opaque white. Any other mode uses white text on the
        // incognito list's background.
        if (mode == 0) {
            textColor = Color.DKGRAY;
            backgroundColor = Color.WHITE;
        } else {
            textColor = Color.WHITE;
            // The incognito list's background must be a ColorDrawable, or this cast throws
            // ClassCastException; its color is read now, so later changes to that background are
            // not picked up.
            backgroundColor = ((ColorDrawable) controller.incognitoTabView.getBackground()).getColor();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        host.cardViewTitle.setVisibility(View.VISIBLE);
        host.cardViewTitle.setTextColor(textColor);
        host.cardViewTitle.setBackgroundColor(backgroundColor);
    }
}
