/*
 * Flips the script toggle checkbox and applies the new state to the current tab.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class ScriptToggleListener implements View.OnClickListener {
    final BrowserActivity activity;

    ScriptToggleListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.scriptToggleView.setChecked(!activity.scriptToggleView.isChecked());
        // The box is read after it is flipped, so the tab receives the new value.
        activity.currentTab.setOption(activity.scriptToggleView.isChecked());
    }
}
