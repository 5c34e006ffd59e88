/*
 * Click handler for the bookmark toolbar's menu button; it shows the overflow popup through
 * BookmarkController.showMenu.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class OpenMenuListener implements View.OnClickListener {
	final BookmarkController controller;

	OpenMenuListener(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.showMenu();
	}

	
}
