package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.callback.ActionCallback;

/**
 * Hides the drawer with 300 and then tells the activity the tabs drawer is hidden.
 */
final class IdleRefreshCallback implements ActionCallback {
    final BottomDrawerController owner;

    IdleRefreshCallback(BottomDrawerController controller) {
        owner = controller;
    }

    @Override
    public final void onAction() {
        owner.closeDrawer(300);
        owner.activity.onTabsDrawerHidden();
    }
}
