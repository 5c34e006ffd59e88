/*
 * Tap handler for a strip card: it shows the card's tab and closes the bottom drawer, passing 250.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

import com.rentenix.browseralam.view.XWebView;

/**
 * Shows the tapped card's tab and closes the drawer.
 */
final class CardOpenListener implements View.OnClickListener {
    final CardHolder holder;

    CardOpenListener(CardHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        // -1 means the holder has no adapter position, e.g. while its row is being removed, so the
        // tap is ignored.
        if (position != -1) {
            // Entries of items must be XWebView tabs for this cast.
            holder.adapter.activity.showTab((XWebView) holder.adapter.items.get(position), true);
            holder.adapter.drawerController.closeDrawer(250);
        }
    }
}
