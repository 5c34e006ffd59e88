/*
 * Row tap handler of the drawer's tab list: it shows the row's tab and asks the adapter's
 * BottomDrawerController to close the drawer.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

import com.rentenix.browseralam.view.XWebView;

/**
 * Shows the tapped row's tab and closes the drawer.
 */
final class ListRowClickListener implements View.OnClickListener {
    final TabListHolder2 holder;

    ListRowClickListener(TabListHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position != -1) {
            holder.adapter.activity.showTab((XWebView) holder.adapter.items.get(position), true);
            // listener starts out null, so setListener must have been called on the adapter before
            // rows are tapped.
            holder.adapter.listener.closeDrawer(250);
        }
    }
}
