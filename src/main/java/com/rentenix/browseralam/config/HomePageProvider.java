/*
 * A class with no instances that only gives the start page's address.
 */
package com.rentenix.browseralam.config;

/**
 * The page a new tab opens when it is given no address.
 */
public final class HomePageProvider {

    private HomePageProvider() {
    }

    public static String getHomePageUrl() {
        // Points into the app's bundled assets, so the home page loads without a network.
        return "file:///android_asset/homepage.html";
    }
}
