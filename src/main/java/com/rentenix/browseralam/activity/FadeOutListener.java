/*
 * Runs when the file list's fade animation ends and only then sets the list and the file toolbar
 * GONE, so both stay on screen while the fade plays.
 */
package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.view.View;

import com.rentenix.browseralam.animation.AnimatorAdapter;

/**
 * Once the import's file list has faded, takes it and the file toolbar off screen.
 */
final class FadeOutListener extends AnimatorAdapter {
    final ToolbarActions panel;

    FadeOutListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        panel.fileList.setVisibility(View.GONE);
        panel.fileToolbar.setVisibility(View.GONE);
    }
}
