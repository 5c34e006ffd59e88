/*
 * Shows the activity's popup menu below the anchor view at the activity's stored offsets.
 */
package com.rentenix.browseralam.activity;

import android.view.View;
import android.widget.CheckedTextView;

final class DropDownShowListener implements View.OnClickListener {
    final BrowserActivity activity;
    final CheckedTextView showDesktop;

    DropDownShowListener(BrowserActivity act, CheckedTextView desktop) {
        activity = act;
        showDesktop = desktop;
    }

    @Override
    public final void onClick(View v) {
        // The desktop checkbox is synced from the current tab before showing, so the popup opens
        // with that tab's state rather than an earlier one.
        showDesktop.setChecked(activity.currentTab.isDesktopMode());
        activity.popupWindow.showAsDropDown(activity.anchorView, activity.popupXOffset, activity.popupYOffset);
    }
}
