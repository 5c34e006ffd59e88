/*
 * Makes the long-press overlay visible on a long click.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class ShowOnLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;

    ShowOnLongClickListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.longPressOverlay.setVisibility(View.VISIBLE);
        // Returning false leaves the long click unconsumed, so a normal click may still follow.
        return false;
    }
}
