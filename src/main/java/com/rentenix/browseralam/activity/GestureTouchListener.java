/*
 * Feeds every touch to the activity's gesture detector. A release with no fling becomes an action
 * chosen by drawer state.
 */
package com.rentenix.browseralam.activity;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    final BrowserActivity activity;

    GestureTouchListener(BrowserActivity browser) {
        activity = browser;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // This runs first, so on ACTION_UP a fling detected from this event sets gestureHandled
        // before the check below.
        activity.gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
            activity.gestureHandled = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            if (!activity.gestureHandled) {
                // Order of priority: an open bottom drawer is shown, then an open side panel gets
                // the tap action, otherwise the current tab's card is collapsed.
                if (activity.isBottomDrawerOpen) {
                    activity.drawerController.showDrawer();
                } else if (activity.isPanelOpen) {
                    activity.handleTapAction(activity);
                } else {
                    activity.tabSwitcher.collapseCard(activity.currentTab);
                }
            }
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
