/*
 * An upward drag must exceed a quarter of the open distance: offset 800 sets the threshold to 200,
 * unless edgeOffset is larger.
 */
package com.rentenix.browseralam.view;

/**
 * The bottom strip once the drawer knows how far it opens: the drag up must cover a quarter of
 * that.
 */
final class DrawerDragListener extends DrawerTouchListener {

    DrawerDragListener(DrawerFrame frame, float offset) {
        super(frame, offset / 4);
    }
}
