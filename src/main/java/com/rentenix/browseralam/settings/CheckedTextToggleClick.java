/*
 * Flips the checked state of the clicked view, which must be a CheckedTextView or the cast throws;
 * the activity is only held.
 */
package com.rentenix.browseralam.settings;

import android.view.View;
import android.widget.CheckedTextView;

final class CheckedTextToggleClick implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    CheckedTextToggleClick( AdvancedSettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        CheckedTextView ctv = (CheckedTextView) v;
        ctv.setChecked(!ctv.isChecked());
    }
}
