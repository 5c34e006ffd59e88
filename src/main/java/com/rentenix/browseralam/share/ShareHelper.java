/*
 * Static helper that wraps an address in a plain-text send intent and opens the system chooser so
 * the user picks the app.
 */
package com.rentenix.browseralam.share;

import android.content.Context;
import android.content.Intent;

/**
 * Hands an address to the apps that share text.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(Context context, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(send, null));
    }
}
