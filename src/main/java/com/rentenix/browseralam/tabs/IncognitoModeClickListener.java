/*
 * Shows the normal tab list and its new-tab button, hides the incognito list and its button, swaps
 * which mode button is visible, and registers the strip's orientation listener with the activity
 * again.
 */
package com.rentenix.browseralam.tabs;

import android.view.View;

final class IncognitoModeClickListener implements View.OnClickListener {
    final TabStripAdapter strip;
    IncognitoModeClickListener(TabStripAdapter tabStrip) {
        strip = tabStrip;
    }

    @Override
    public final void onClick(View v) {
        strip.newTabButton.setVisibility(View.VISIBLE);
        strip.newTabIncognito.setVisibility(View.GONE);
        strip.normalList.setVisibility(View.VISIBLE);
        strip.incognitoList.setVisibility(View.GONE);
        strip.normalModeButton.setVisibility(View.GONE);
        strip.incognitoModeButton.setVisibility(View.VISIBLE);
        strip.activity.setOrientationListener(strip.orientationListener);
    }
}
