/*
 * Runnable that clears the search suggestions by passing null to their update method.
 */
package com.rentenix.browseralam.activity;

final class ClearSearchTask implements Runnable {
    final BrowserActivity activity;

    ClearSearchTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    	this.activity.searchSuggestions.update(null);
    }
}
