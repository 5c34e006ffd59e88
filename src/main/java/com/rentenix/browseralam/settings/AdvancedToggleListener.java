/*
 * Shared by the advanced settings checkboxes: the id of the toggled box picks which AppSettings
 * setter receives the new state. Each change is stored at once, with no confirm step.
 */
package com.rentenix.browseralam.settings;

import android.widget.CompoundButton;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;

final class AdvancedToggleListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedSettingsActivity activity;
    AdvancedToggleListener( AdvancedSettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A box wired to this listener whose id has no case here still toggles on screen but
        // stores nothing, because default just returns.
        switch (buttonView.getId()) {
            case R.id.cbOpenLinksBackground:
                AppSettings.setOpenLinksInBackground(isChecked);
                return;
            case R.id.cbRestoreTabs:
                AppSettings.setRestoreTabs(isChecked);
                return;
            case R.id.cbExitOnTabClose:
                AppSettings.setExitOnTabClose(isChecked);
                return;
            case R.id.cbHardwareRendering:
                AppSettings.setHardwareRendering(isChecked);
                return;
            case R.id.cbInterceptVideo:
                AppSettings.setInterceptVideo(isChecked);
                // The notice shows only when interception is turned on; turning it off just
                // stores the flag.
                if ( isChecked) this.activity.showInterceptVideoDialog();
                return;
            case R.id.cbOnlyCustomAdblock:
                AppSettings.setOnlyCustomAdblock( isChecked);
                return;
            default:
                return;
        }
    }
}
