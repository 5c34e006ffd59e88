package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.callback.ActionCallback;

/**
 * When idle, hides the drawer with 300 and then tells the activity the tabs drawer is hidden.
 */
final class IdleRefreshCallback implements ActionCallback {
    final BottomDrawerController owner;

    IdleRefreshCallback(BottomDrawerController controller) {
        owner = controller;
    }

    @Override
    public final void onIdle() {
        owner.hideDrawer(300);
        owner.activity.onTabsDrawerHidden();
    }
}
