/*
 * Long press on a page: a link opens the link dialog, any image opens the image dialog, and
 * anything else is left to the WebView.
 */
package com.rentenix.browseralam.view;

import android.view.View;
import android.webkit.WebView;

/**
 * Long press on the page: a link opens the link dialog, an image the image dialog.
 */
final class WebViewLongClickListener implements View.OnLongClickListener {
    final WebViewFrame frame;

    WebViewLongClickListener(WebViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public final boolean onLongClick(View view) {
        WebView.HitTestResult hit = ((WebView) view).getHitTestResult();
        // No hit result, or one without an address, leaves the press to the WebView's default
        // handling.
        if (hit == null || hit.getExtra() == null) {
            return false;
        }
        switch (hit.getType()) {
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                frame.browser.showLinkDialog(hit.getExtra());
                return true;
            case WebView.HitTestResult.IMAGE_TYPE:
            // An image that is also a link counts as an image, so its image address goes to the
            // image dialog.
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                frame.browser.showImageDialog(hit.getExtra());
                return true;
            default:
                return false;
        }
    }
}
