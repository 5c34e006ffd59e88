/*
 * Runnable that, when run, hands the title and URL captured at construction to the ad-block
 * component's process method.
 */
package com.rentenix.browseralam.activity;

final class DeferredActionTask implements Runnable {
    final BrowserActivity host;
    final String title;
    final String url;

    DeferredActionTask(BrowserActivity activity, String title, String url) {
        host = activity;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void run() {
        host.adBlock.process(title, url);
    }
}
