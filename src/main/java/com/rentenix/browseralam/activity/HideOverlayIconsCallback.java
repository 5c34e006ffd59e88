package com.rentenix.browseralam.activity;

/**
 * Puts the normal listeners back on the back and
 * new-tab buttons and fades out the file toolbar. The current state listener is left unchanged.
 */
final class HideOverlayIconsCallback implements Callback {
    final BottomDrawerController owner;

    HideOverlayIconsCallback(BottomDrawerController controller) {
        owner = controller;
    }

    @Override
    public final void onComplete() {
        owner.backButton.setOnClickListener(owner.clickListener);
        owner.forwardButton.setOnClickListener(owner.clickListener);
        owner.newTabButton.setOnClickListener(owner.clickListener);
        owner.newTabButton.setOnLongClickListener(owner.longClickListener);
        owner.fileToolbar.animate().alpha(0.0f).setDuration(150).setListener(new HideViewAnimListener(owner, owner.fileToolbar));
    }
}
