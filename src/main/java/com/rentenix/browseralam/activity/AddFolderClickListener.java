/*
 * Click handler that asks BookmarkController to add a new folder to the folder currently
 * displayed.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class AddFolderClickListener implements View.OnClickListener {
	final BookmarkController controller;

	AddFolderClickListener(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.addFolder();
	}
	
}
