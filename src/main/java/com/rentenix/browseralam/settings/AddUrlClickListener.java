/*
 * Builds and shows the Add Url dialog from the edit_name_dialog layout. Its OK button goes to
 * AddUrlOkClickListener and its cancel button to AddUrlCancelClickListener, and both are given the
 * same dialog to dismiss.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.controller.MainThreadHandler;

final class AddUrlClickListener implements View.OnClickListener {
    final AdblockListAdapter adapter;
    final AdvancedSettingsActivity activity;
    AddUrlClickListener( AdblockListAdapter adapter, AdvancedSettingsActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }
    public final void onClick(View v) {
        View view = adapter.activity.getLayoutInflater().inflate( R.layout.edit_name_dialog, null);
        TextView dialogTitle = (TextView) view.findViewById( R.id.edit_title);
        dialogTitle.setText("Add Url");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.activity.context);
        alertDialogBuilder.setView(view);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // A touch outside the dialog cancels it with nothing added, the same as the cancel button.
        alertDialog.setCanceledOnTouchOutside(true);
        EditText input = (EditText) view.findViewById( R.id.edit_name);
        view.findViewById( R.id.ok).setOnClickListener(new AddUrlOkClickListener( adapter, input, alertDialog));
        view.findViewById( R.id.cancel).setOnClickListener(new AddUrlCancelClickListener( adapter, alertDialog));
        alertDialog.show();
        // Queued only after show(), so the keyboard request targets a field in a dialog that is
        // already on screen.
        MainThreadHandler.post(new ShowKeyboardOnAddRunnable( adapter, input));
    }
}
