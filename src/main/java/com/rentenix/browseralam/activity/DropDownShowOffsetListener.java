/*
 * Opens the activity's popup menu below the anchor view, aligned to the anchor's right edge, at
 * the stored offsets.
 */
package com.rentenix.browseralam.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

final class DropDownShowOffsetListener implements View.OnClickListener {
    final BrowserActivity activity;
    final CheckedTextView showDesktop;

    DropDownShowOffsetListener(BrowserActivity act, CheckedTextView desktop) {
        activity = act;
        showDesktop = desktop;
    }

    @Override
    public final void onClick(View v) {
        // Refreshed on every click because the popup is a single activity field, shown for
        // whichever tab is current at the time.
        showDesktop.setChecked(activity.currentTab.isDesktopMode());
        // Same as DropDownShowListener, except Gravity.RIGHT is passed as the gravity argument of
        // showAsDropDown.
        activity.popupWindow.showAsDropDown(activity.anchorView, activity.popupXOffset, activity.popupYOffset, Gravity.RIGHT);
    }
}
