package com.rentenix.browseralam.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class UrlEnterKeyListener implements View.OnKeyListener {
    final BrowserTabHost owner;

    public UrlEnterKeyListener(BrowserTabHost owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean flag;
        switch (keyCode) {
            default:
                flag = false;
                break;
            // The keyboard is hidden before the URL loads, and focus moves to
            // the content view so the URL field leaves edit mode. Returning true consumes the key.
            case KeyEvent.KEYCODE_ENTER: {
                ((InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.owner.activity.urlField.getWindowToken(), 0);
                this.owner.activity.loadInput(this.owner.activity.urlField.getText().toString());
                this.owner.activity.contentView.requestFocus();
                flag = true;
            }
        }

        return flag;
    }
}
