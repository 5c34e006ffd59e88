/*
 * Overflow-menu entry for exporting a backup; it closes the menu, then asks the toolbar actions to
 * show the export bar.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class ExportBackupListener implements View.OnClickListener {
	final BookmarkController controller;

	ExportBackupListener(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.menuPopup.dismiss();
		controller.toolbarActions.showExportBar();
	}
	
}
