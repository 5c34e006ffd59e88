/*
 * Routes taps on Display's rows by view id. Five rows open a dialog through the activity's show
 * methods, and the rest toggle the matching CheckBox field of the activity. Toggling goes through
 * setChecked, so whatever change listener the box carries runs just as it would for a tap on the
 * box. No setting is written here.
 */
package com.rentenix.browseralam.settings;

import android.view.View;
import android.widget.CheckBox;

import com.rentenix.browseralam.R;

/**
 * Display's rows: the three order editors, the text size and rendering dialogs, and the toggle
 * rows, which flip their box as a tap on the box would.
 */
final class DisplayClickListener implements View.OnClickListener {
    final DisplaySettingsActivity activity;

    DisplayClickListener(DisplaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rEditMenu:
                activity.showMenuOrderDialog();
                return;
            case R.id.rEditLinkDialog:
                activity.showLinkOrderDialog();
                return;
            case R.id.rEditImageDialog:
                activity.showImageOrderDialog();
                return;
            case R.id.rTextSize:
                activity.showTextSizeDialog();
                return;
            case R.id.layoutRendering:
                activity.showRenderingDialog();
                return;
            case R.id.rHideStatusBar:
                flip(activity.hideStatusBarBox);
                return;
            case R.id.rResizeWindow:
                flip(activity.resizeWindowBox);
                return;
            case R.id.rStackTabsTop:
                flip(activity.stackTabsTopBox);
                return;
            case R.id.rDrawerCards:
                flip(activity.drawerCardsBox);
                return;
            case R.id.rFullScreen:
                flip(activity.fullScreenBox);
                return;
            case R.id.rWideViewPort:
                flip(activity.wideViewPortBox);
                return;
            case R.id.rOverView:
                flip(activity.overViewBox);
                return;
            case R.id.rTextReflow:
                flip(activity.textReflowBox);
                return;
            // Any id not listed above flips darkThemeBox, not only the dark theme row.
            default:
                flip(activity.darkThemeBox);
        }
    }

    /**
     * Reads the current state and sets its opposite; because the state really changes, the box's
     * change listener always fires.
     */
    private static void flip(CheckBox box) {
        box.setChecked(!box.isChecked());
    }
}
