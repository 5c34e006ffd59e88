/*
 * Forwards every checked-state change of the box it is attached to to AppSettings.s as the new
 * value; the button and activity are not read.
 */
package com.rentenix.browseralam.settings;

import android.widget.CompoundButton;

import com.rentenix.browseralam.preference.AppSettings;

final class ToggleListenerS implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;
    ToggleListenerS( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        AppSettings.s(isChecked);
    }
}
