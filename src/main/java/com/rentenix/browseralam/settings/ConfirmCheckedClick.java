/*
 * Acts as the confirm button of a dialog holding a CheckedTextView. The box may be toggled any
 * number of times before the click, because only its state at the moment of the click counts.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckedTextView;

import com.rentenix.browseralam.preference.AppSettings;

final class ConfirmCheckedClick implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final CheckedTextView view;
    final AlertDialog dialog;
    ConfirmCheckedClick( AdvancedSettingsActivity activity, CheckedTextView view, AlertDialog dialog ) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }
    /**
     * AppSettings.hideInterceptVideoMessage runs only when the box is ticked; the dialog closes
     * either way.
     */
    public final void onClick(View v) {
        if (this.view.isChecked()) AppSettings.hideInterceptVideoMessage();
        this.dialog.dismiss();
    }
}
