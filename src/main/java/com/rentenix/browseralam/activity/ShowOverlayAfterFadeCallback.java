/*
 * On completion, sets the controller back to its normal state listener, puts the shared click and
 * long-click listeners on the back and new-tab buttons, and makes the new-tab button visible. It
 * then fades the bookmark button out and the new-tab button in, with a HideViewAnimListener for
 * the bookmark button on the new-tab fade, and fades the bookmark toolbar out over 150 ms.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class ShowOverlayAfterFadeCallback implements Callback {
    final BottomDrawerController owner;

    ShowOverlayAfterFadeCallback(BottomDrawerController controller) {
        owner = controller;
    }

    @Override
    public final void onComplete() {
        owner.currentStateListener = owner.normalStateListener;
        owner.backButton.setOnClickListener(owner.clickListener);
        owner.newTabButton.setOnClickListener(owner.clickListener);
        owner.newTabButton.setOnLongClickListener(owner.longClickListener);
        owner.newTabButton.setVisibility(View.VISIBLE);
        owner.bookmarkButton.animate().alpha(0.0f).setListener(null);
        owner.newTabButton.animate().alpha(1.0f).setListener(new HideViewAnimListener(owner, owner.bookmarkButton));
        owner.bookmarkToolbar.animate().alpha(0.0f).setDuration(150).setListener(new HideViewAnimListener(owner, owner.bookmarkToolbar));
    }
}
