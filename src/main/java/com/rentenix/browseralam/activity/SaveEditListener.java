/*
 * OK handler for the edit dialog, bound to one item by showEditDialog. It copies the name and URL
 * fields into that item and marks the bookmarks changed. It then refreshes the item's row by its
 * index in the displayed list, leaves edit mode and closes the dialog.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.bookmark.BookmarkItem;

final class SaveEditListener implements View.OnClickListener {
	final BookmarkController controller;
	final BookmarkItem bookmark;

	SaveEditListener(BookmarkController controller, BookmarkItem bookmark) {
		this.controller = controller;
		this.bookmark = bookmark;
	}

	@Override
	public final void onClick(View view) {
		bookmark.setTitle(controller.editNameField.getText().toString());
		bookmark.setUrl(controller.editUrlField.getText().toString());
		controller.changed = true;
		controller.bookmarkAdapter.notifyItemUpdated(controller.currentItems.indexOf(bookmark));
		controller.toolbarController.setEditMode(false);
		controller.editDialog.dismiss();
	}
	
}
