/*
 * Switches the top strip to incognito: it shows the incognito list and its new-tab button, hides
 * the normal ones, swaps which mode button is visible, and hands orientation changes to this
 * adapter's listener.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

final class ModeSwitchClickListener implements View.OnClickListener {

    final TopTabAdapter owner;

    ModeSwitchClickListener(TopTabAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        owner.newIncognitoButton.setVisibility(View.VISIBLE);
        owner.newTabButton.setVisibility(View.GONE);
        owner.incognitoList.setVisibility(View.VISIBLE);
        owner.normalList.setVisibility(View.GONE);
        owner.incognitoModeButton.setVisibility(View.GONE);
        owner.normalModeButton.setVisibility(View.VISIBLE);
        owner.activity.setOrientationListener(owner.orientationListener);
    }
}
