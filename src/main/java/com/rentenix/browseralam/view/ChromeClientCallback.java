/*
 * Callback that a background page loader calls with the WebView whose page has finished.
 */
package com.rentenix.browseralam.view;

import android.webkit.WebView;

/**
 * Told when a page in the background has loaded, to draw it.
 */
public interface ChromeClientCallback {
    void capture(WebView view);
}
