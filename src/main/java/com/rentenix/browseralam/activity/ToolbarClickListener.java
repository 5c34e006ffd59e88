/*
 * Routes bottom toolbar clicks by view id to the controller's activity: back, forward, new tab,
 * opening the drawer, and a menu that switches between list and card view. Any other id is
 * ignored.
 */
package com.rentenix.browseralam.activity;

import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.rentenix.browseralam.R;

final class ToolbarClickListener implements View.OnClickListener {
    final BottomDrawerController owner;

    ToolbarClickListener(BottomDrawerController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                // When goBack returns false, the current tab is closed instead, using its index
                // and incognito flag.
                if (!owner.activity.getCurrentView().goBack()) {
                    owner.activity.closeTab(owner.activity.getCurrentView().getIndex(), owner.activity.getCurrentView().isIncognito());
                }
                break;
            case R.id.forward_button:
                owner.activity.getCurrentView().goForward();
                break;
            case R.id.new_tab_button:
                // A new tab is incognito when the active tab label is the incognito label. List
                // mode passes -1 as the position.
                if (owner.isListMode) {
                    owner.activity.newTab(null, false, -1, owner.selectedLabel == owner.incognitoTabsLabel);
                } else {
                    // In card mode the new tab goes right after the selected card: selected index
                    // 2 gives position 3.
                    int i = owner.currentAdapter.getSelectedIndex();
                    owner.activity.newTab(null, false, i + 1, owner.selectedLabel == owner.incognitoTabsLabel);
                }
                break;
            case R.id.tabs_button:
                owner.showDrawer();
                break;
            case R.id.menu_button:
                // The popup aligns right. The single menu entry names the mode not
                // currently shown.
                PopupMenu menuPopup = new PopupMenu(owner.activity, view, Gravity.RIGHT);
                Menu menu = menuPopup.getMenu();
                if (owner.isListMode) {
                    menu.add("Card View");
                } else {
                    menu.add("List View");
                }
                // The menu listener gets this object so it can reach the controller's mode flag.
                menuPopup.setOnMenuItemClickListener(new ViewModeMenuListener(this));
                menuPopup.show();
                break;
            default:
                break;
        }
    }
}
