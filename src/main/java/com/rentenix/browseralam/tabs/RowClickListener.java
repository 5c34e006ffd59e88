/*
 * Shows a tab when its row is tapped, skipping positions past the end of the list and the tab that
 * is already the current view.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

import com.rentenix.browseralam.callback.CardScaleable;
import com.rentenix.browseralam.view.XWebView;

final class RowClickListener implements View.OnClickListener {
    final TabListAdapter adapter;

    private RowClickListener(TabListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    RowClickListener(TabListAdapter adapter, byte dummyFlag) {
        this(adapter);
    }

    public final void onClick(View view) {
        // The row view carries its holder as tag, set when the row is bound.
        int index = ((CardScaleable) view.getTag()).getHolderPosition();
        if (index < this.adapter.items.size()
                && adapter.activity.getCurrentView() != this.adapter.items.get(index)) {
            adapter.activity.showTab((XWebView) this.adapter.items.get(index), true);
        }

    }
}
