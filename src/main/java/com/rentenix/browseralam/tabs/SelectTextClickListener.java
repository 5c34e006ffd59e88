/*
 * Click handler that copies a suggestion's completion text, stored in the view's tag by the
 * adapter, into the URL field.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

/**
 * Puts a suggestion's text into the URL bar, to go on typing from it.
 */
final class SelectTextClickListener implements View.OnClickListener {
    final SuggestionsAdapter adapter;

    SelectTextClickListener(SuggestionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        String text = (String) view.getTag();
        adapter.urlField.setText(text);
        // The cursor goes to the end, so typing continues after the copied text.
        adapter.urlField.setSelection(text.length());
    }
}
