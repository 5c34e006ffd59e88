/*
 * Fills a floating window with the current tab of the browser activity that went floating. The
 * activity is stored as the window's tag, so other window code can get it back from the view.
 */
package com.rentenix.browseralam.window;

import android.view.View;

import com.rentenix.browseralam.activity.BrowserActivity;

/**
 * The floating window of the browser: it holds the page of the browser that went floating, whose
 * activity is the window's tag.
 */
public final class SpeedWindow extends XWindow {

    @Override
    View createBody(WindowView window) {
        // Set elsewhere before the window is built, and read here without a null check.
        BrowserActivity browser = BrowserActivity.windowedInstance;
        window.setTag(browser);
        // A page still in an earlier window that is closing leaves it for this one.
        browser.getCurrentView().detachFromParent();
        // window.title must already be found at this point; WindowView looks it up before calling
        // createBody.
        window.title.setText(browser.getCurrentView().getTabTitle());
        return browser.getCurrentView().getWebView();
    }
}
