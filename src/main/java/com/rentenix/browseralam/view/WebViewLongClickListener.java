package com.rentenix.browseralam.view;

import android.view.View;

/**
 * Long press on the page.
 */
final class WebViewLongClickListener implements View.OnLongClickListener {
    final WebViewFrame frame;

    WebViewLongClickListener(WebViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
