/*
 * Completes a bookmark whose thumbnail was not ready when it was added. It stores the delivered
 * bitmap and file name on the item, refreshes the item's row if it is in the displayed list, and
 * writes the bitmap into the controller's bookmarks directory.
 */
package com.rentenix.browseralam.activity;

import android.graphics.Bitmap;

import com.rentenix.browseralam.bookmark.BookmarkItem;
import com.rentenix.browseralam.controller.ThumbnailCallback;
import com.rentenix.browseralam.utils.BookmarkStorage;

import java.io.File;

final class BookmarkThumbnailCallback implements ThumbnailCallback {
	final BookmarkController controller;
	final BookmarkItem bookmark;

	BookmarkThumbnailCallback(BookmarkController controller, BookmarkItem bookmark) {
		this.controller = controller;
		this.bookmark = bookmark;
	}

	@Override
	public final void onThumbnailReady(Bitmap bitmap, String fileName) {
		bookmark.setThumbnail(bitmap);
		bookmark.setThumbnailName(fileName);
		int index = controller.currentItems.indexOf(bookmark);
		// -1 means the bookmark is not in the displayed folder; only the row refresh is skipped,
		// and the file is still saved.
		if (index != -1) {
			controller.bookmarkAdapter.notifyItemUpdated(index);
		}

		BookmarkStorage.saveThumbnail(new File(controller.bookmarksDir + fileName), bitmap);
	}
}
