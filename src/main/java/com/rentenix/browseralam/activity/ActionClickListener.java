/*
 * Forwards every click on the view it is attached to into the activity's toggleMenu call.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    ActionClickListener(BrowserActivity bro) {
        activity = bro;
    }

    @Override
    public final void onClick(View v) {
        activity.toggleMenu();
    }
}
