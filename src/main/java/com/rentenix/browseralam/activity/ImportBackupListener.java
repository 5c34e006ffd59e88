/*
 * Overflow-menu entry for importing a backup; it closes the menu, then asks the toolbar actions to
 * show the import bar.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class ImportBackupListener implements View.OnClickListener {
	final BookmarkController controller;

	ImportBackupListener(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.menuPopup.dismiss();
		controller.toolbarActions.showImportBar();
	}
	
}
