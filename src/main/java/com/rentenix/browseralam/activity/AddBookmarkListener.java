/*
 * Click handler for both add-bookmark buttons. It captures the current tab's thumbnail and hands
 * the tab and the image to BookmarkController.onPageCaptured.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class AddBookmarkListener implements View.OnClickListener {
	final BookmarkController controller;

	AddBookmarkListener(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.onPageCaptured(controller.activity.getCurrentView(), controller.activity.getCurrentView().captureThumbnail());
	}
	
}
