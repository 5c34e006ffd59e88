/*
 * Runs the clearing steps chosen in a dialog once it is confirmed, reading a flag array that needs
 * at least three slots.
 */
package com.rentenix.browseralam.activity;

import android.content.DialogInterface;

final class ClearDataConfirmListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;
    final int[] flags;

    ClearDataConfirmListener(BrowserActivity web, int[] opt) {
        activity = web;
        flags = opt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Slot 0 selects history, slot 1 all stored data and slot 2 cookies; only a value of
        // exactly 1 selects a step, and several can run in this order.
        if (flags[0] == 1) {
            activity.clearHistory();
        }
        if (flags[1] == 1) {
            BrowserActivity.clearAllData(activity);
        }
        if (flags[2] == 1) {
            activity.clearCookies();
        }
    }
}
