/*
 * Close-button handler of a drawer list row. It closes the row's tab through the activity, passing
 * whether this list is the incognito one.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

/**
 * Closes the row's tab.
 */
final class ListDeleteClickListener implements View.OnClickListener {
    final TabListHolder2 holder;

    ListDeleteClickListener(TabListHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        // -1 is no adapter position, so a tap on a row being removed does nothing.
        if (position != -1) {
            holder.adapter.activity.closeTab(position, holder.adapter.incognito);
        }
    }
}
