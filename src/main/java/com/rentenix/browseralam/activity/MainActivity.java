package com.rentenix.browseralam.activity;

/**
 * The launcher: the browser as the home screen and other apps start it.
 */
public final class MainActivity extends BrowserActivity {
}
