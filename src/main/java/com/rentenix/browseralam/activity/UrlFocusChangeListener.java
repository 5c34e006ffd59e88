/*
 * Switches the address bar between editing and display states on focus changes. On focus it
 * attaches the host's text watcher, fills the bar and selects all of it, then installs a restore
 * callback as the active action. On blur it removes the watcher, restores the default icon and
 * hides the keyboard. It also sets the stop or reload icon from load progress and passes the
 * current URL to loadUrl.
 */
package com.rentenix.browseralam.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.rentenix.browseralam.callback.ActionCallback;

public final class UrlFocusChangeListener implements View.OnFocusChangeListener {
    final BrowserTabHost owner;
    /**
     * Built once; it is the active callback only while the bar has focus.
     */
    ActionCallback focusCallback;

    public UrlFocusChangeListener(BrowserTabHost host) {
        owner = host;
        focusCallback = new ViewRestoreCallback(this);
    }

    public final void onFocusChange(View v, boolean focus) {
        if (focus) {
            owner.activity.urlField.addTextChangedListener(owner.watcher);
            // With no current tab, the bar starts empty, as it does for the home page.
            String url = owner.activity.currentTab == null ? null : owner.activity.currentTab.getUrl();
            if (url == null || url.startsWith("file://")) {
                owner.activity.urlField.setText("");
                owner.activity.currentIcon = owner.activity.pasteIcon;
                owner.activity.urlField.setCompoundDrawables(null, null, owner.activity.pasteIcon, null);
            } else {
                owner.activity.urlField.setText(url);
                owner.activity.currentIcon = owner.activity.copyIcon;
                owner.activity.urlField.setCompoundDrawables(null, null, owner.activity.copyIcon, null);
            }
            ((AutoCompleteTextView) v).selectAll();
            owner.activity.activeCallback = focusCallback;
        } else {
            // Removed so text set while unfocused no longer switches between the paste and copy
            // icons.
            owner.activity.urlField.removeTextChangedListener(owner.watcher);
            owner.activity.currentIcon = owner.activity.defaultIcon;
            owner.activity.urlField.setCompoundDrawables(null, null, owner.activity.defaultIcon, null);
            ((InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(owner.activity.urlField.getWindowToken(), 0);
            if (owner.activity.currentTab != null) {
                // Below 100 the page is still loading, so the stop icon is shown; at 100 the
                // reload icon is shown.
                if (owner.activity.currentTab.getProgress() < 100) {
                    owner.activity.showStopIcon();
                } else {
                    owner.activity.showReloadIcon();
                }
                owner.activity.loadUrl(owner.activity.currentTab.getUrl(), false);
            }
            owner.activity.activeCallback = owner.activity.defaultCallback;
        }
    }
}
