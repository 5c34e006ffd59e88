/*
 * Stores the tab layout as soon as a button in the group becomes checked: drawers gives 0, bottom
 * 1, cards 2 and tablet 3. Any other id, including the -1 that RadioGroup reports when it is
 * cleared, stores nothing.
 */
package com.rentenix.browseralam.settings;

import android.widget.RadioGroup;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;

final class RadioGroupSelectionListener implements RadioGroup.OnCheckedChangeListener {
    final SettingsActivity activity;
    RadioGroupSelectionListener( SettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onCheckedChanged( RadioGroup group, int checkedId ) {
        switch (checkedId) {
            case R.id.radioDrawers:
                AppSettings.setTabLayout(0);
                return;
            case R.id.radioBottom:
                AppSettings.setTabLayout(1);
                return;
            case R.id.radioCards:
                AppSettings.setTabLayout(2);
                return;
            case R.id.radioTablet:
                AppSettings.setTabLayout(3);
                return;
            default:
                return;
        }
    }
}
