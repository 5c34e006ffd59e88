/*
 * Starts AdvancedSettingsActivity with an explicit intent built from the activity's context field
 * when the attached view is clicked.
 */
package com.rentenix.browseralam.settings;

import android.content.Intent;
import android.view.View;

final class OpenAdvancedSettingsClick implements View.OnClickListener {
    final SettingsActivity activity;
    OpenAdvancedSettingsClick( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity.context, AdvancedSettingsActivity.class));
    }
}
