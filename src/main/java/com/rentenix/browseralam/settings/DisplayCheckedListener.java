/*
 * Maps the id of the box that changed to a setting key and writes the new checked state through
 * AppSettings.setDisplay at once, on every change.
 */
package com.rentenix.browseralam.settings;

import android.widget.CompoundButton;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;

/**
 * Stores each of Display's nine boxes under its setting's key as it changes.
 */
final class DisplayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DisplaySettingsActivity activity;

    DisplayCheckedListener(DisplaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key;
        // Eight ids are named, and every other id falls to darkTheme, so a box given this listener
        // without its own case writes that key. For example, unticking cbFullScreen calls
        // setDisplay("fullScreen", false).
        switch (buttonView.getId()) {
            case R.id.cbHideStatusBar:
                key = "hideStatusBar";
                break;
            case R.id.cbResizeWindow:
                key = "resizeWindow";
                break;
            case R.id.cbStackTabsTop:
                key = "stackTabsTop";
                break;
            case R.id.cbDrawerCards:
                key = "drawerCards";
                break;
            case R.id.cbFullScreen:
                key = "fullScreen";
                break;
            case R.id.cbWideViewPort:
                key = "wideViewPort";
                break;
            case R.id.cbOverView:
                key = "overView";
                break;
            case R.id.cbTextReflow:
                key = "textReflow";
                break;
            default:
                key = "darkTheme";
        }
        AppSettings.setDisplay(key, isChecked);
    }
}
