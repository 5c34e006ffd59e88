/*
 * Checks the given radio button when the attached view is clicked; a button that is already
 * checked stays as it is.
 */
package com.rentenix.browseralam.settings;

import android.view.View;
import android.widget.RadioButton;

final class RadioChooseListener implements View.OnClickListener {
    final SettingsActivity activity;
    final RadioButton button;
    RadioChooseListener( SettingsActivity activity, RadioButton button ) {
        this.activity = activity;
        this.button = button;
    }
    public final void onClick(View v) {
        this.button.setChecked(true);
    }
}
