/*
 * Turns an ActionCallback into a simulated click on the activity's home button, so the action runs
 * that button's own click handling.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.callback.ActionCallback;

final class ActionRunnableCallback implements ActionCallback {
    final BrowserActivity activity;

    ActionRunnableCallback(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onAction() {
        activity.homeButton.callOnClick();
    }
}
