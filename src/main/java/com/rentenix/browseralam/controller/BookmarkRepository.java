/*
 * Supplies the tab in which a picked bookmark's address is loaded.
 */
package com.rentenix.browseralam.controller;

import com.rentenix.browseralam.view.XWebView;

/**
 * Where a chosen bookmark opens.
 */
public interface BookmarkRepository {
    XWebView getCurrentView();
}
