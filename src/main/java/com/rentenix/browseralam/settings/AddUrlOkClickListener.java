package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class AddUrlOkClickListener implements View.OnClickListener {
    final EditText editText;
    final AlertDialog dialog;
    final AdblockListAdapter adapter;
    AddUrlOkClickListener( AdblockListAdapter adapter, EditText editText, AlertDialog dialog ) {
        this.adapter = adapter;
        this.editText = editText;
        this.dialog = dialog;
    }
    /**
     * Requires urls to be loaded already. Appends the text, shows it at the end, then stores
     * the same string read back from the list.
     */
    public final void onClick(View v) {
        adapter.urls.add(this.editText.getText().toString());
        adapter.notifyItemInserted(adapter.urls.size() - 1);
        this.dialog.dismiss();
        adapter.urlStore.addUrl((String) adapter.urls.get(adapter.urls.size() - 1));
    }
}
