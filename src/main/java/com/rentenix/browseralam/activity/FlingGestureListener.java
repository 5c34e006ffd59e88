/*
 * Turns a fling into a panel slide: it computes the fling direction in degrees and maps four
 * 90-degree sectors to down, up, left and right slides. The bookmark panel is slid in normal mode
 * and the tabs panel when the activity is incognito. Setting gestureHandled tells
 * GestureTouchListener that the touch was a fling, so its tap action is skipped.
 */
package com.rentenix.browseralam.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BrowserActivity activity;

    public FlingGestureListener(BrowserActivity browser) {
        super();
        activity = browser;
    }

    /**
     * The lower bound is included and the upper excluded, so a boundary angle such as exactly 45
     * falls into exactly one sector.
     */
    private static boolean isAngleInRange(double angle, float lower, float upper) {
        return angle >= lower && angle < upper;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velo, float velo2) {
        activity.gestureHandled = true;

        float x1 = e1.getX();
        float x2 = e2.getX();

        float y1 = e1.getY();
        float y2 = e2.getY();
        float dx = x2 - x1;
        // Screen y grows downward, so y1 - y2 makes an upward fling positive, as on an ordinary
        // math axis.
        float dy = y1 - y2;
        // Fling direction in degrees, counter-clockwise from the positive x axis
        double angle = ((Math.atan2(dy, dx) + Math.PI) * 180 / Math.PI + 180.0) % 360.0;

        // 45 up to 135 degrees is an upward fling, handled as a DOWN slide with -1.
        if (isAngleInRange(angle, 45.0f, 135.0f)) {
            if (!BrowserActivity.isIncognito(activity)) {
                BrowserActivity.slideView(activity, activity.bookmarkPanel, -1, SlideDirection.DOWN);
            } else {
                BrowserActivity.slideView(activity, activity.tabsPanel, -1, SlideDirection.DOWN);
            }
        } else if (!isAngleInRange(angle, 0.0f, 45.0f) && !isAngleInRange(angle, 315.0f, 360.0f)) {
            // Here the angle lies between 135 and 315; 225 to 315 is a downward fling, and the
            // rest, 135 to 225, is leftward.
            if (isAngleInRange(angle, 225.0f, 315.0f)) {
                if (!BrowserActivity.isIncognito(activity)) {
                    BrowserActivity.slideView(activity, activity.bookmarkPanel, 1, SlideDirection.UP);
                } else {
                    BrowserActivity.slideView(activity, activity.tabsPanel, 1, SlideDirection.UP);
                }
            } else {
                if (!BrowserActivity.isIncognito(activity)) {
                    BrowserActivity.slideView(activity, activity.bookmarkPanel, -1, SlideDirection.LEFT);
                } else {
                    BrowserActivity.slideView(activity, activity.tabsPanel, -1, SlideDirection.LEFT);
                }
            }
        } else {
            // 0 to 45 or 315 to 360 is a rightward fling.
            if (!BrowserActivity.isIncognito(activity)) {
                BrowserActivity.slideView(activity, activity.bookmarkPanel, 1, SlideDirection.RIGHT);
            } else {
                BrowserActivity.slideView(activity, activity.tabsPanel, 1, SlideDirection.RIGHT);
            }
        }

        // The fling is reported as not consumed, even though gestureHandled is already set.
        return false;
    }
}
