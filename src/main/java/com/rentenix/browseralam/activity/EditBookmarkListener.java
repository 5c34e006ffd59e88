/*
 * Click handler for both edit buttons; it opens the edit dialog for the item that itemProvider
 * reports as selected.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class EditBookmarkListener implements View.OnClickListener {
	final BookmarkController controller;

	EditBookmarkListener(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.showEditDialog(controller.itemProvider.getSelectedItem());
	}

}
