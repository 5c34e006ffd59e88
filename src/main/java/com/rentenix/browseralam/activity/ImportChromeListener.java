/*
 * Overflow-menu entry for Chrome import. It starts the import through the toolbar actions and then
 * closes the menu, the reverse of the order the backup entries use.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class ImportChromeListener implements View.OnClickListener {
	final BookmarkController controller;

	ImportChromeListener(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.toolbarActions.importChromeBookmarks();
		controller.menuPopup.dismiss();
	}
	
}
