/*
 * Positive button of the rename dialog. The input's text goes into the target view as typed, with
 * no trimming or empty check, unlike NameConfirmListener.
 */
package com.rentenix.browseralam.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Puts the name typed in the rename dialog into the field it was opened for.
 */
final class RenameConfirmListener implements DialogInterface.OnClickListener {
    final ToolbarActions panel;
    final TextView view;
    final EditText input;

    RenameConfirmListener(ToolbarActions panel, TextView view, EditText input) {
        this.panel = panel;
        this.view = view;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        view.setText(input.getText().toString());
    }
}
