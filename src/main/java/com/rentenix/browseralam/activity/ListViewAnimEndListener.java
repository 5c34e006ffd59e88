package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.view.View;

/**
 * When the list-view animation ends, leaves file edit mode, hides the drawer frame and
 * repositions the bottom drawer for the current mode. Unlike the card-view listener, alpha is not
 * reset.
 */
final class ListViewAnimEndListener extends DrawerAnimationListener {
    final BottomDrawerController owner;

    ListViewAnimEndListener(BottomDrawerController controller) {
        super(controller);
        this.owner = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.fileBrowser.exitEditMode();
        this.owner.drawerFrame.setVisibility(View.GONE);

        if (!this.owner.isListMode) {
            this.owner.showHorizontalTabs();
            this.owner.currentAdapter.update();
            this.owner.bottomDrawer.setTranslationY(this.owner.tabsOffset);
        } else {
            this.owner.showNormalTabs();
            this.owner.bottomDrawer.setTranslationY(this.owner.drawerTopOffset - this.owner.normalListAdapter.getScrollOffset());
        }
        this.owner.currentStateListener = this.owner.normalStateListener;
    }
}
