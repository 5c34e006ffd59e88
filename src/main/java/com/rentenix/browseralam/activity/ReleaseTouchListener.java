/*
 * Shows the view pressed while a finger is down and, on release, collapses the current tab's card
 * in the tab switcher.
 */
package com.rentenix.browseralam.activity;

import android.view.MotionEvent;
import android.view.View;

final class ReleaseTouchListener implements View.OnTouchListener {
    final BrowserActivity activity;

    ReleaseTouchListener(BrowserActivity browser) {
        activity = browser;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            activity.tabSwitcher.collapseCard(activity.currentTab);
        }
        // Returning true claims the touch stream, so the release reaches this listener.
        return true;
    }
}
