/*
 * Runnable that refreshes one tab's row in the normal or incognito tab list once that list has
 * stopped animating; configure must be called before it runs.
 */
package com.rentenix.browseralam.activity;

import android.support.v7.widget.RecyclerView;

import com.rentenix.browseralam.view.XWebView;

final class ScrollCheckTask implements Runnable {
    private boolean incognito;
    private RecyclerView recyclerView;
    final BottomDrawerController host;
    private int index;

    ScrollCheckTask(BottomDrawerController controller) {
        host = controller;
    }

    /**
     * The index and incognito state are read only here, so changes to the tab after this call are
     * not seen by run.
     */
    public final ScrollCheckTask configure(XWebView view) {
        index = view.getIndex();
        if (view.isIncognito()) {
            recyclerView = host.incognitoTabView;
        } else {
            recyclerView = host.normalTabView;
        }
        incognito = view.isIncognito();
        return this;
    }

    @Override
    public final void run() {
        // Retry until the list is idle before updating the tab
        if (recyclerView.isAnimating()) {
            // The same instance is posted again, so it checks every 150 ms for as long as the list
            // keeps animating.
            host.handler.postDelayed(this, 150L);
        } else if (incognito) {
            host.incognitoAdapter.notifyItemChanged(index);
        } else {
            host.normalAdapter.notifyItemChanged(index);
        }
    }
}
