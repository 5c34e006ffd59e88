package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.rentenix.browseralam.data.AdblockRuleStore;

final class SaveUrlEditClickListener implements View.OnClickListener {
    final EditText editText;
    final AlertDialog dialog;
    final AdblockListAdapter adapter;
    final UrlViewHolder holder;
    final int oldHash;
    SaveUrlEditClickListener( AdblockListAdapter adapter, UrlViewHolder holder, EditText editText, AlertDialog dialog, int oldHash ) {
        this.adapter = adapter;
        this.holder = holder;
        this.editText = editText;
        this.dialog = dialog;
        this.oldHash = oldHash;
    }
    /**
     * The label is set first and then read back, so the store gets the edited text. The old entry
     * is removed by the hash of its text.
     */
    public final void onClick(View v) {
        holder.urlText.setText(this.editText.getText().toString());
        this.dialog.dismiss();
        AdblockRuleStore.removeUrl(this.oldHash);
        adapter.urlStore.addUrl(this.holder.urlText.getText().toString());
        // The list keeps its order; the edited address stands where the old one stood.
        adapter.urls.set(this.holder.position, this.holder.urlText.getText().toString());
    }

}
