/*
 * Base for the settings screens that picks the dark or light settings style from stored
 * preferences before the activity builds itself.
 */
package com.rentenix.browseralam.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;

/**
 * A settings screen: light or dark as Display's dark theme says, its toolbar the action bar.
 */
public abstract class ThemableSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings must be loaded before isDarkTheme is read.
        AppSettings.init(this);
        setTheme(AppSettings.isDarkTheme() ? R.style.SettingsDark : R.style.SettingsLight);
        // super.onCreate runs after setTheme so the chosen style is already in place when the
        // activity sets up its views.
        super.onCreate(savedInstanceState);
    }
}
