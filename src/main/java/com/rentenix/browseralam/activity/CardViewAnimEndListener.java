package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.view.View;

/**
 * When the card-view animation ends, hides the drawer frame and shows the tabs for the current
 * mode. In list mode the offset subtracts the list scroll, e.g. 500 - 120 = 380.
 */
final class CardViewAnimEndListener extends DrawerAnimationListener {
    final BottomDrawerController owner;

    CardViewAnimEndListener(BottomDrawerController controller) {
        super(controller);
        this.owner = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.drawerFrame.setVisibility(View.GONE);
        // Alpha goes back to 1 so the frame is fully opaque the next time it is shown.
        this.owner.drawerFrame.setAlpha(1.0F);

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
