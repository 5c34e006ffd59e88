/*
 * Routes taps on the advanced-settings rows to the activity. A tap anywhere on a toggle row flips
 * that row's checkbox, so the whole row acts as the switch. The adblock-list row and the help view
 * open their screens instead. The listener reads the activity's checkbox fields and adapter
 * directly, so those must be assigned before any click arrives.
 */
package com.rentenix.browseralam.settings;

import android.view.View;

import com.rentenix.browseralam.R;

final class AdvancedSettingsClickListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;

    /**
     * Private; other code builds the listener through the package-private constructor that takes
     * an extra byte.
     */
    private AdvancedSettingsClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A view whose id is not listed below is ignored, and nothing changes.
        switch (view.getId()) {
            case R.id.rAdblockList:
                // This goes through the activity's adapter rather than the activity itself, so the
                // adapter must already exist when the row is tapped.
                activity.adapter.showAdblockSettings();
                break;
            case R.id.rExitOnTabClose:
                this.activity.exitOnTabCloseBox.setChecked(!this.activity.exitOnTabCloseBox.isChecked());
                break;
            case R.id.rHardwareRendering:
                this.activity.hardwareRenderingBox.setChecked(!this.activity.hardwareRenderingBox.isChecked());
                break;
            case R.id.rInterceptVideo:
                this.activity.interceptVideoBox.setChecked(!this.activity.interceptVideoBox.isChecked());
                break;
            case R.id.rOnlyCustomAdblock:
                this.activity.onlyCustomAdblockBox.setChecked(!this.activity.onlyCustomAdblockBox.isChecked());
                break;
            case R.id.rOpenLinksBackground:
                this.activity.openLinksBackgroundBox.setChecked(!this.activity.openLinksBackgroundBox.isChecked());
                break;
            case R.id.rRestoreTabs:
                this.activity.restoreTabsBox.setChecked(!this.activity.restoreTabsBox.isChecked());
                break;
            case R.id.help:
                this.activity.showAdblockHelp();
                break;
        }
    }

    /**
     * The byte is never read; it only gives package code a way to reach the private constructor.
     */
    AdvancedSettingsClickListener(AdvancedSettingsActivity activity, byte unused) {
        this(activity);
    }
}
