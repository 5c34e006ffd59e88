package com.rentenix.browseralam.activity;

final class SelectLastTabRunnable implements Runnable {
    final BookmarkDrawer owner;

    SelectLastTabRunnable(BookmarkDrawer ot) {
        owner = ot;
    }

    public final void run() {
        // Retries every 50 ms, with no attempt limit, until the list stops animating. Only then does it scroll
        // to the last item.
        if (owner.bookmarkList.isAnimating()) {
            owner.handler.postDelayed(this, 50);
        } else {
            owner.adapter.scrollTo(owner.currentItems.size() - 1);
        }
    }
}
