/*
 * Forwards every checked-state change of the box it is attached to to AppSettings.v as the new
 * value; the button and activity are not read.
 */
package com.rentenix.browseralam.settings;

import android.widget.CompoundButton;

import com.rentenix.browseralam.preference.AppSettings;

final class ToggleListenerV implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;
    ToggleListenerV( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        AppSettings.v(isChecked);
    }
}
