/*
 * Watches the bottom-edge strip and opens the drawer when a drag starting there moves far enough
 * upward. The threshold is the larger of the frame's edgeOffset and the distance given at
 * construction, which DrawerDragListener sets to a quarter of the open distance.
 */
package com.rentenix.browseralam.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * The strip at the bottom edge: a drag up from it opens the drawer.
 */
class DrawerTouchListener implements View.OnTouchListener {
    final DrawerFrame frame;
    private final float distance;
    /**
     * Raw screen Y of the last ACTION_DOWN, so the measurement is not affected by how the strip
     * itself moves.
     */
    private float startY;

    DrawerTouchListener(DrawerFrame frame) {
        this(frame, 0f);
    }

    DrawerTouchListener(DrawerFrame frame, float distance) {
        this.frame = frame;
        this.distance = distance;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Raw Y values grow downward: a drag from 1800 to 1500 covers 300, which must
                // exceed both limits, and the drawer opens only while the frame is still GONE.
                if (startY - event.getRawY() > Math.max(frame.edgeOffset, distance)
                        && frame.getVisibility() == View.GONE) {
                    frame.drawerController.showDrawer();
                }
                break;
            default:
                break;
        }
        // Consuming ACTION_DOWN is what makes the view deliver the later ACTION_UP to this
        // listener.
        return true;
    }
}
