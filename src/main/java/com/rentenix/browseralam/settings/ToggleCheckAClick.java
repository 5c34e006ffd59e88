/*
 * Flips the activity's checkA box on each click of the attached view; a listener on that box then
 * receives the new state.
 */
package com.rentenix.browseralam.settings;

import android.view.View;

final class ToggleCheckAClick implements View.OnClickListener {
    final SettingsActivity activity;
    ToggleCheckAClick( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        this.activity.checkA.setChecked(!this.activity.checkA.isChecked());
    }
}
