/*
 * Callback that draws a web view into a full-size bitmap, scales it down to the owner's cached
 * thumbnail, then posts ThumbnailRefreshTask to the UI thread to tear the view down.
 */
package com.rentenix.browseralam.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.view.ChromeClientCallback;

final class ThumbnailCapture implements ChromeClientCallback {
    final WebViewAttachListener host;

    ThumbnailCapture(WebViewAttachListener listener) {
        host = listener;
    }

    @Override
    public final void capture(WebView view) {
        DimensionUtils.dpToPx(13);
        Bitmap bitmap = Bitmap.createBitmap(host.owner.screenWidth, host.owner.webViewHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Scaling is done without filtering, and the full-size bitmap is recycled right after
        // because only the scaled copy is kept.
        host.owner.cachedBitmap = Bitmap.createScaledBitmap(bitmap, host.owner.thumbnailWidth, host.owner.thumbnailHeight, false);
        bitmap.recycle();
        host.owner.activity.runOnUiThread(new ThumbnailRefreshTask(this, view));
    }
}
