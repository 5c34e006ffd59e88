package com.rentenix.browseralam.activity;

/**
 * Tells the adapter that the last item was added, retrying every 50 ms while h() returns true.
 */
final class ScrollToEndRunnable implements Runnable {
	final BookmarkController controller;

	ScrollToEndRunnable(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.bookmarkList.h()) {
			controller.handler.postDelayed(this, 50L);
		} else {
			controller.bookmarkAdapter.notifyItemAdded(controller.currentItems.size() - 1);
		}
	}
	
}
