/*
 * Shows the license layout under its own toolbar, with an up arrow enabled.
 */
package com.rentenix.browseralam.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.settings.ThemableSettingsActivity;

/**
 * The licences of the libraries the app is built with.
 */
public class LicenseActivity extends ThemableSettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Every options item, the up arrow included, finishes the activity and so returns to the
     * screen that opened it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
