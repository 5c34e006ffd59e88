/*
 * Overflow-menu entry that switches between the swipe menu and the three-dot menu. It flips the
 * controller's flag and stores it in AppSettings, where the constructor reads it next time. It
 * then closes the popup, relabels itself and has the adapter redraw its rows for the new mode.
 */
package com.rentenix.browseralam.activity;

import android.view.View;
import android.widget.TextView;

import com.rentenix.browseralam.preference.AppSettings;

final class ToggleMenuListener implements View.OnClickListener {
	final BookmarkController controller;
	final TextView menuItemText;

	ToggleMenuListener(BookmarkController controller, TextView menuItemText) {
		this.controller = controller;
		this.menuItemText = menuItemText;
	}

	@Override
	public final void onClick(View view) {
		// The field is flipped first, so both the stored value and the label test below use the
		// new mode.
		controller.swipeMenuEnabled = !controller.swipeMenuEnabled;
		AppSettings.setSwipeMenuEnabled(controller.swipeMenuEnabled);
		controller.menuPopup.dismiss();
		// The label offers the other mode, as the one the constructor sets does.
		if (!controller.swipeMenuEnabled) {
            this.menuItemText.setText("Show Swipe Menu");
        } else {
            this.menuItemText.setText("Show 3 Dot Menu");
        }
		controller.bookmarkAdapter.notifyMenuModeChanged();
	}

	
}
