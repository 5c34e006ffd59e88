/*
 * Shows the pressed state while the view is held. On release it shows the bottom drawer if that is
 * open, otherwise it runs the activity's tap action.
 */
package com.rentenix.browseralam.activity;

import android.view.MotionEvent;
import android.view.View;

final class NavPressListener implements View.OnTouchListener {
    final BrowserActivity activity;

    NavPressListener(BrowserActivity bro) {
        activity = bro;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            if (activity.isBottomDrawerOpen) {
                activity.drawerController.showDrawer();
            } else {
                BrowserActivity.handleTapAction(activity);
            }
        }
        // Returning true claims the touch stream, so the later ACTION_UP is delivered here.
        return true;
    }
}
