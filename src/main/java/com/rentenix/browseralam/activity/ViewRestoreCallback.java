/*
 * Restores the URL bar controller's state, then puts the activity's default callback back, so the
 * activity stops routing its action here.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.callback.ActionCallback;

final class ViewRestoreCallback implements ActionCallback {

    final UrlFocusChangeListener owner;

    ViewRestoreCallback(UrlFocusChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        this.owner.owner.activity.urlBarController.restoreState();
        this.owner.owner.activity.activeCallback = this.owner.owner.activity.defaultCallback;
    }
}
