/*
 * Opens an edit dialog for the URL row chosen in the popup menu. The field is prefilled with the
 * row's text and fully selected. The hash of the text is taken before any editing, then passed
 * with the holder, field and dialog to the save listener. The popup is closed last.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.controller.MainThreadHandler;

final class EditUrlClickListener implements View.OnClickListener {
    final UrlItemMenu menu;
    final AdblockListAdapter adapter;

    EditUrlClickListener(UrlItemMenu menu, AdblockListAdapter adapter) {
        this.menu = menu;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // This local shadows the field of the same name and is the menu's adapter, whose activity
        // supplies both the inflater and the dialog context.
        AdblockListAdapter adapter = this.menu.adapter;
        final UrlViewHolder urlHolder = this.menu.selectedHolder;
        // Taken now, while the row still shows the old URL; the save listener receives this value
        // rather than recomputing it from the edited text.
        final int hash = urlHolder.urlText.getText().toString().hashCode();
        View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.edit_name_dialog, null);
        ((TextView) dialogView.findViewById(R.id.edit_title)).setText("Edit Url");
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity.context);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        final EditText editText = (EditText) dialogView.findViewById(R.id.edit_name);
        editText.setText(urlHolder.urlText.getText().toString());
        dialogView.findViewById(R.id.ok).setOnClickListener(new SaveUrlEditClickListener(adapter, urlHolder, editText, dialog, hash));
        dialogView.findViewById(R.id.cancel).setOnClickListener(new CancelEditClickListener(adapter, dialog));
        dialog.show();
        editText.selectAll();
        // Posted, so the keyboard request runs after show() has put the field on screen.
        MainThreadHandler.post(new ShowKeyboardRunnable(adapter, editText));
        // The popup is dismissed only after the edit dialog is already showing.
        this.menu.adapter.popup.dismiss();
    }
}
