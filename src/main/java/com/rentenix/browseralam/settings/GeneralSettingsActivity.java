/*
 * Reads the user agent mode, the suggestions flag and the home page URL into views, and writes
 * changes straight back to AppSettings. The activity is the listener three ways: for row taps, for
 * the user agent choice dialog and for the suggestions box. The suggestions row only flips the
 * box, and the box's change listener is what stores the flag.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.config.HomePageProvider;
import com.rentenix.browseralam.preference.AppSettings;

/**
 * General settings: the user agent new tabs take, search suggestions, and the home page, which
 * is fixed.
 */
public class GeneralSettingsActivity extends ThemableSettingsActivity
        implements View.OnClickListener, DialogInterface.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // In the order of the user agent modes.
    private static final int[] AGENTS = {R.string.ua_default, R.string.ua_desktop, R.string.ua_iphone, R.string.ua_ipad,
            R.string.ua_firefox};
    TextView userAgentText;
    CheckBox suggestionsBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        userAgentText = (TextView) findViewById(R.id.userAgentText);
        // The stored mode is used as an index into AGENTS, so it must lie between 0 and 4.
        userAgentText.setText(AGENTS[AppSettings.getUserAgentMode()]);
        suggestionsBox = (CheckBox) findViewById(R.id.cbSuggestions);
        suggestionsBox.setChecked(AppSettings.isSuggestionsEnabled());
        // The listener is attached after setChecked, so loading the stored value does not write it
        // back.
        suggestionsBox.setOnCheckedChangeListener(this);
        ((TextView) findViewById(R.id.homePageText)).setText(HomePageProvider.getHomePageUrl());
        findViewById(R.id.rUserAgent).setOnClickListener(this);
        findViewById(R.id.rSuggestions).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rSuggestions) {
            suggestionsBox.setChecked(!suggestionsBox.isChecked());
            return;
        }
        // Only two rows register this listener, so anything that is not the suggestions row is the
        // user agent row. The names are built in AGENTS order, so a list index equals a mode, and
        // the current mode comes pre-selected.
        CharSequence[] names = new CharSequence[AGENTS.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(AGENTS[i]);
        }
        new AlertDialog.Builder(this).setTitle(R.string.user_agent)
                .setSingleChoiceItems(names, AppSettings.getUserAgentMode(), this).show();
    }

    // A user agent was chosen.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped index; for example, 1 stores that mode and shows the ua_desktop
        // label.
        AppSettings.setUserAgentMode(which);
        userAgentText.setText(AGENTS[which]);
        dialog.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.setSuggestionsEnabled(isChecked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item, the up arrow included, closes the screen.
        finish();
        return true;
    }
}
