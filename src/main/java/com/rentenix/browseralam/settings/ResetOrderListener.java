/*
 * Calls reset on the activity's OrderEditor, which rewrites the open list in place; nothing is
 * stored until SaveOrderListener runs.
 */
package com.rentenix.browseralam.settings;

import android.view.View;

/**
 * Puts the open list back in its first order and visibility; Save stores it.
 */
final class ResetOrderListener implements View.OnClickListener {
    final DisplaySettingsActivity activity;

    ResetOrderListener(DisplaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.editor.reset();
    }
}
