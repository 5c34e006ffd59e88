/*
 * detachViews and attachViews go in that order: the first closes the popup and records the root
 * container's slot in its parent, and the second puts it back in that slot.
 */
package com.rentenix.browseralam.activity;

/**
 * Takes the browser's views off its screen while its page floats in a window, and puts them back
 * where they were.
 */
final class UiController {
    final BrowserActivity activity;
    private int index;

    UiController(BrowserActivity activity) {
        this.activity = activity;
    }

    final void detachViews() {
        activity.popupWindow.dismiss();
        // The slot is kept so attachViews restores the container at the same child position, in
        // front of or behind its siblings as before.
        index = activity.rootParent.indexOfChild(activity.rootContainer);
        activity.rootParent.removeView(activity.rootContainer);
    }

    final void attachViews() {
        // Skips the add while the container still has a parent, since adding a view that has one
        // throws; a second call therefore does nothing.
        if (activity.rootContainer.getParent() == null) {
            activity.rootParent.addView(activity.rootContainer, index);
        }
    }
}
