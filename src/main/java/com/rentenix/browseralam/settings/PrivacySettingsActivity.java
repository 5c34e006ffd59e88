/*
 * Three clear rows share one click handler. Each clearing step runs or not by which row was
 * tapped, and then a cleared toast shows.
 */
package com.rentenix.browseralam.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.data.AdblockRuleStore;
import com.rentenix.browseralam.util.DimensionUtils;

/**
 * Privacy: the clear data choices of the page menu, each row clearing its own.
 */
public class PrivacySettingsActivity extends ThemableSettingsActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.clear_history).setOnClickListener(this);
        findViewById(R.id.clear_all).setOnClickListener(this);
        findViewById(R.id.clear_cookies).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The rows map like this: clear_history clears the AdblockRuleStore history and form data,
        // and clear_cookies clears only cookies. clear_all does all of those plus the WebView
        // cache and web storage.
        if (v.getId() != R.id.clear_cookies) {
            AdblockRuleStore.getInstance(this).clearHistory();
            WebViewDatabase.getInstance(this).clearFormData();
        }
        if (v.getId() == R.id.clear_all) {
            // A throwaway WebView is made only to reach clearCache, and true also removes the
            // cache's disk files.
            new WebView(this).clearCache(true);
            WebStorage.getInstance().deleteAllData();
        }
        if (v.getId() != R.id.clear_history) {
            // null means no callback when the removal finishes.
            CookieManager.getInstance().removeAllCookies(null);
        }
        DimensionUtils.showToast(this, R.string.cleared);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
