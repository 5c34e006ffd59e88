package com.rentenix.browseralam.activity;

/**
 * Fades out the file toolbar and files label, then puts the normal listeners back on the back and
 * new-tab buttons. The current state listener is left unchanged.
 */
final class HideOverlayIconsCallback implements Callback {
    final BottomDrawerController owner;

    HideOverlayIconsCallback(BottomDrawerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.fileToolbar.animate().alpha(0.0f).setListener(BottomDrawerController.fadeOutListener(owner, owner.fileToolbar));
        owner.filesLabel.animate().alpha(0.0f).setListener(BottomDrawerController.hideAfterFadeListener(owner, owner.filesLabel));
        owner.backButton.setOnClickListener(owner.clickListener);
        owner.newTabButton.setOnClickListener(owner.clickListener);
        owner.newTabButton.setOnLongClickListener(owner.longClickListener);
        owner.fileToolbar.animate().alpha(0.0f).setDuration(150).setListener(BottomDrawerController.fadeOutListener(owner, owner.fileToolbar));
    }
}
