/*
 * When the page loaded in the background is ready, this draws it at full card size into a bitmap
 * and keeps a half-size copy of it as the switcher's snapshot drawable.
 */
package com.rentenix.browseralam.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;

import com.rentenix.browseralam.view.ChromeClientCallback;

/**
 * Draws the home page loaded in the background into the picture that new tabs' cards show.
 */
final class BackgroundPageCallback implements ChromeClientCallback {
    final CardAttachListener owner;

    BackgroundPageCallback(CardAttachListener owner) {
        this.owner = owner;
    }

    @Override
    public final void capture(WebView view) {
        CardSwitcher switcher = owner.owner;
        // The full-size bitmap exists only to be drawn into and scaled down. It is recycled once
        // the scaled copy is made, and the drawable keeps only the copy.
        Bitmap bitmap = Bitmap.createBitmap(switcher.cardWidth, switcher.cardHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The false filter flag scales without bilinear filtering.
        switcher.snapshotDrawable = new BitmapDrawable(switcher.activity.getResources(),
                Bitmap.createScaledBitmap(bitmap, switcher.halfWidth, switcher.halfHeight, false));
        bitmap.recycle();
    }
}
