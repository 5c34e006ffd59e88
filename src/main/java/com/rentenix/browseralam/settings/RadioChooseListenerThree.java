/*
 * Checks the given radio button whenever the attached view is clicked, so a view other than the
 * button can select it; the activity is unused.
 */
package com.rentenix.browseralam.settings;

import android.view.View;
import android.widget.RadioButton;

final class RadioChooseListenerThree implements View.OnClickListener {
    final SettingsActivity activity;
    final RadioButton button;
    RadioChooseListenerThree( SettingsActivity activity, RadioButton button ) {
        this.activity = activity;
        this.button = button;
    }
    public final void onClick(View v) {
        this.button.setChecked(true);
    }
}
