/*
 * Flips the clicked checkbox and records it in slot 1 of the given array: 1 when checked, 0 when
 * not, matching ClearDataConfirmListener's flags.
 */
package com.rentenix.browseralam.activity;

import android.view.View;
import android.widget.CheckedTextView;

final class ToggleOption1Listener implements View.OnClickListener {
    final BrowserActivity activity;
    final int[] options;

    ToggleOption1Listener(BrowserActivity act, int[] opt) {
        activity = act;
        options = opt;
    }

    @Override
    public final void onClick(View v) {
        CheckedTextView item = (CheckedTextView) v;
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            options[1] = 1;
        } else {
            options[1] = 0;
        }
    }
}
