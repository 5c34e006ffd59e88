package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.graphics.drawable.ColorDrawable;

final class ColorFadeListener extends DrawerAnimationListener {
    final BottomDrawerController host;
    private int backgroundColor;
    private int textColor;

    public ColorFadeListener(BottomDrawerController controller, int mode) {
        super(controller, (byte) 0);
        host = controller;
        // Mode 0 uses 0xFF444444 text on -1 (opaque white). Any other mode uses white text on the
        // incognito list's background.
        if (mode == 0) {
            textColor = -12303292;
            backgroundColor = -1;
        } else {
            textColor = -1;
            // Throws ClassCastException if that background is not a ColorDrawable.
            backgroundColor = ((ColorDrawable) controller.incognitoTabView.getBackground()).getColor();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        host.cardViewTitle.setVisibility(0);
        host.cardViewTitle.setTextColor(textColor);
        host.cardViewTitle.setBackgroundColor(backgroundColor);
    }
}
