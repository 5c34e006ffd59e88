/*
 * Flips the activity's checkY box on each click of the attached view; a listener on that box then
 * receives the new state.
 */
package com.rentenix.browseralam.settings;

import android.view.View;

final class ToggleCheckYClick implements View.OnClickListener {
    final SettingsActivity activity;
    ToggleCheckYClick( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        this.activity.checkY.setChecked(!this.activity.checkY.isChecked());
    }
}
