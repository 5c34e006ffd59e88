/*
 * Same reset as ShowOverlayAfterFadeCallback, but the new-tab and bookmark buttons keep their
 * visibility and alpha: normal state listener, shared listeners on the back and new-tab buttons,
 * then the bookmark toolbar fades to 0 over 150 ms.
 */
package com.rentenix.browseralam.activity;

final class ShowOverlayNoFadeCallback implements Callback {
    final BottomDrawerController owner;

    ShowOverlayNoFadeCallback(BottomDrawerController controller) {
        owner = controller;
    }

    @Override
    public final void onComplete() {
        owner.currentStateListener = owner.normalStateListener;
        owner.backButton.setOnClickListener(owner.clickListener);
        owner.newTabButton.setOnClickListener(owner.clickListener);
        owner.newTabButton.setOnLongClickListener(owner.longClickListener);
        owner.bookmarkToolbar.animate().alpha(0.0f).setDuration(150).setListener(new HideViewAnimListener(owner, owner.bookmarkToolbar));
    }
}
