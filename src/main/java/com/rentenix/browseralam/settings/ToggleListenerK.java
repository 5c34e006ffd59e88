/*
 * Passes the new state to AppSettings.k, and passes AppSettings.a whether that state differs from
 * activity.flashEnabled. For example, flashEnabled true with the box ticked gives a(false).
 */
package com.rentenix.browseralam.settings;

import android.widget.CompoundButton;

import com.rentenix.browseralam.preference.AppSettings;

final class ToggleListenerK implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;
    ToggleListenerK( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        AppSettings.k(isChecked);
        AppSettings.a( this.activity.flashEnabled != isChecked);
    }
}
