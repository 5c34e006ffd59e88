/*
 * Cancel handler for the bookmark edit dialog; it closes the dialog without copying the fields
 * anywhere.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final BookmarkController controller;

	DismissDialogListener(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.editDialog.dismiss();
	}
	
}
