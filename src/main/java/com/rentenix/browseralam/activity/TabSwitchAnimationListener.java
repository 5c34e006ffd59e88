package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.view.View;

final class TabSwitchAnimationListener extends DrawerAnimationListener {
    final BottomDrawerController host;

    TabSwitchAnimationListener(BottomDrawerController controller) {
        super(controller);
        host = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Alpha goes back to 1 so the next show starts opaque.
        host.drawerFrame.setVisibility(View.GONE);
        host.drawerFrame.setAlpha(1.0f);
        if (!host.isListMode) {
            host.currentAdapter.onDataRefresh();
            host.bottomDrawer.setTranslationY(host.tabsOffset);
        } else {
            // In list mode the drawer sits at its top offset minus the list's current offset.
            host.bottomDrawer.setTranslationY(host.drawerTopOffset - host.currentListAdapter.getScrollOffset());
        }
        host.activity.onDrawerClosed();
    }
}
