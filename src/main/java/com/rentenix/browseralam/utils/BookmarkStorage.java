/*
 * Writes bookmark thumbnails as PNG files and reads them back onto BookmarkItem objects.
 * loadThumbnails calls fetchThumbnails to attach whatever files exist, gives every bookmark still
 * without a picture the shared fallback, then has the adapter redraw. Nothing is cached: each call
 * decodes the files again.
 */
package com.rentenix.browseralam.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.rentenix.browseralam.activity.BookmarkAdapter;
import com.rentenix.browseralam.bookmark.BookmarkItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Bookmark thumbnails kept as PNG files in the bookmark folder, under each bookmark's
 * thumbnail name.
 */
public final class BookmarkStorage {

    private BookmarkStorage() {
    }

    public static void saveThumbnail(File file, Bitmap bitmap) {
        // A null bitmap writes nothing, so no empty file is ever created for it.
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Gives the bookmarks among items the thumbnails kept for them, where there are files.
    public static void fetchThumbnails(Context context, String dir, List items) {
        for (Object object : items) {
            BookmarkItem item = (BookmarkItem) object;
            String name = item.getThumbnailName();
            // Folders and bookmarks without a thumbnail name are skipped, as is any name with no
            // file in dir.
            if (!item.isFolder() && name != null && !name.isEmpty() && new File(dir, name).exists()) {
                // decodeFile returns null for a file it cannot decode, which leaves the item
                // without a picture.
                item.setThumbnail(BitmapFactory.decodeFile(new File(dir, name).getPath()));
            }
        }
    }

    // As fetchThumbnails, with fallback for those that have none; the list then shows them.
    public static void loadThumbnails(List items, String dir, Bitmap fallback, BookmarkAdapter adapter, Handler handler) {
        // No Context is passed here; fetchThumbnails never reads it.
        fetchThumbnails(null, dir, items);
        for (Object object : items) {
            BookmarkItem item = (BookmarkItem) object;
            if (item.getThumbnail() == null) {
                // Every item lacking a picture gets the same fallback Bitmap instance, not a copy
                // of it.
                item.setThumbnail(fallback);
            }
        }
        // Called only after all items are filled, so the list redraws once instead of once per
        // item.
        adapter.notifyItemsChanged();
    }
}
