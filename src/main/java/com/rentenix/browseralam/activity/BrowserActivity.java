package com.rentenix.browseralam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.config.HomePageProvider;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.view.XWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser: the URL bar, the page container and the tabs, normal and incognito each in their
 * own list. The listeners and tab UIs reach its fields directly.
 */
public class BrowserActivity extends AppCompatActivity {
    final List normalTabs = new ArrayList();
    final List incognitoTabs = new ArrayList();
    XWebView currentTab;
    Context context;
    Context appContext;
    FrameLayout rootContainer;
    RelativeLayout toolbarLayout;
    AutoCompleteTextView urlField;
    FrameLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.init(this);
        context = this;
        appContext = getApplicationContext();
        setContentView(R.layout.browser);
        rootContainer = (FrameLayout) findViewById(R.id.root_container);
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        urlField = (AutoCompleteTextView) findViewById(R.id.url_field);
        contentView = (FrameLayout) findViewById(R.id.webview_frame);
        newTab(getIntentUrl(getIntent()), false, -1, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = getIntentUrl(intent);
        if (url != null) {
            newTab(url, false, -1, false);
        }
    }

    // The address of a VIEW intent, or null for any other start.
    private static String getIntentUrl(Intent intent) {
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : null;
    }

    /**
     * Opens url, or the home page when it is null, in a new tab at index of its list (-1 appends).
     * A tab opened in the background leaves the current tab on screen.
     */
    final void newTab(String url, boolean background, int index, boolean incognito) {
        List tabs = incognito ? incognitoTabs : normalTabs;
        if (index < 0 || index > tabs.size()) {
            index = tabs.size();
        }
        XWebView tab = new XWebView(this, index, url == null ? HomePageProvider.getHomePageUrl() : url, incognito);
        tabs.add(index, tab);
        for (int i = index + 1; i < tabs.size(); i++) {
            ((XWebView) tabs.get(i)).setTabIndex(i);
        }
        if (!background || currentTab == null) {
            showTab(tab, false);
        }
    }

    /**
     * Puts tab's page in the container in place of the current one.
     */
    final void showTab(XWebView tab, boolean animate) {
        if (currentTab != null) {
            contentView.removeView(currentTab.getWebView());
            currentTab.pause();
        }
        currentTab = tab;
        tab.resume();
        contentView.addView(tab.getWebView(), new FrameLayout.LayoutParams(-1, -1));
        urlField.setText(tab.getUrl());
    }

    public final XWebView getCurrentView() {
        return currentTab;
    }
}
