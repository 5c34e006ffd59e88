/*
 * Callback for a drawn page picture and the name of its file.
 */
package com.rentenix.browseralam.controller;

import android.graphics.Bitmap;

/**
 * Told when a page has drawn a thumbnail, with the file name it is kept under.
 */
public interface ThumbnailCallback {
    void onThumbnailReady(Bitmap bitmap, String fileName);
}
