/*
 * Runnable that, when run, removes every child view from the owner's background frame.
 */
package com.rentenix.browseralam.activity;

final class ClearContainerTask implements Runnable {
    final WebViewAttachListener host;

    ClearContainerTask(WebViewAttachListener listener) {
        host = listener;
    }

    @Override
    public final void run() {
        host.owner.backgroundFrame.removeAllViews();
    }
}
