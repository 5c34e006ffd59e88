package com.rentenix.browseralam.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Swaps the trailing icon of the URL field as the user types.
 */
final class SearchTextWatcher implements TextWatcher {
    final BrowserTabHost owner;

    SearchTextWatcher(BrowserTabHost host) {
        owner = host;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or whitespace-only text shows the paste icon; anything else shows the copy icon.
        // currentIcon is always set to match the drawable.
        if (s.toString().trim().length() == 0) {
            owner.activity.currentIcon = owner.activity.pasteIcon;
            owner.activity.urlField.setCompoundDrawables(null, null, owner.activity.pasteIcon, null);
        } else {
            owner.activity.currentIcon = owner.activity.copyIcon;
            owner.activity.urlField.setCompoundDrawables(null, null, owner.activity.copyIcon, null);
        }
    }
}
