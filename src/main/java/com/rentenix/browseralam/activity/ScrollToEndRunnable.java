package com.rentenix.browseralam.activity;

/**
 * Tells the adapter that the last item was added, retrying every 50 ms while the list animates.
 */
final class ScrollToEndRunnable implements Runnable {
	final BookmarkController controller;

	ScrollToEndRunnable(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.bookmarkList.isAnimating()) {
			controller.handler.postDelayed(this, 50L);
		} else {
			controller.bookmarkAdapter.notifyItemAdded(controller.currentItems.size() - 1);
		}
	}
	
}
