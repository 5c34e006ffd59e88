/*
 * Static helpers that read the system display metrics for dp conversion and screen size, plus
 * toast, dialog and download shortcuts that take any Context. The metrics come from
 * Resources.getSystem(), not from the app's own resources.
 */
package com.rentenix.browseralam.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

/**
 * Screen sizes and dp conversion from the display's metrics, and the short messages the app
 * shows.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: 54 dp at density 2.625 is 141.75, giving 142.
        return Math.round(dpToPxFloat(dp));
    }

    public static float dpToPxFloat(float dp) {
        // Density is the dp-to-px scale, 1.0 at 160 dpi.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This overload takes a string resource id.
     */
    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Has the system's download manager fetch url into Downloads, as the page's user agent.
    public static void downloadFile(Context context, String url, String userAgent, String disposition) {
        // The download service takes only http and https addresses, not an image in the page.
        if (!URLUtil.isNetworkUrl(url)) {
            showToast(context, "This file can't be downloaded");
            return;
        }
        // The name comes from the Content-Disposition value when one is given, otherwise from the
        // URL.
        String name = URLUtil.guessFileName(url, disposition, null);
        // The request carries the page's user agent, saves under the public Downloads directory,
        // and keeps its notification after completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .addRequestHeader("User-Agent", userAgent)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // Only says the download was queued; the download manager reports its progress.
        showToast(context, "Downloading " + name);
    }

    public static void showDialog(Context context, String title, String message) {
        // A null listener leaves OK with only its default dismissal.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
