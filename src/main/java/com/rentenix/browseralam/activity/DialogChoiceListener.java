/*
 * Dialog handler that either closes one tab or closes all tabs, depending on the position of the
 * tapped item.
 */
package com.rentenix.browseralam.activity;

import android.content.DialogInterface;

final class DialogChoiceListener implements DialogInterface.OnClickListener {
    final BrowserActivity host;
    final int index;
    final boolean flag;

    DialogChoiceListener(BrowserActivity activity, int index, boolean flag) {
        host = activity;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Position 0 closes the tab at the stored index with the stored flag, 1 closes every tab,
        // and any other position does nothing.
        switch (which) {
            case 0:
                host.closeTab(index, flag);
                break;
            case 1:
                host.closeAllTabs();
                break;
            default:
                break;
        }
    }
}
