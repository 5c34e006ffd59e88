/*
 * Every accessor reads or writes one key of the private preferences file named settings, which
 * init opens through the application context; any call before init fails because the shared field
 * is still null. Getters hand their defaults to SharedPreferences, so a key never written reads as
 * that default. Writes use apply, which updates memory at once and saves to disk later.
 */
package com.rentenix.browseralam.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences. Every screen that reads them calls init first
 * with its context.
 */
public final class AppSettings {
    /**
     * Only getTabLayout, saveWindowBounds and getWindowBounds need this instance; everything else
     * is static.
     */
    private static final AppSettings INSTANCE = new AppSettings();
    /**
     * Static and shared by every caller; each init replaces it, and all of them open the same
     * file.
     */
    private static SharedPreferences preferences;

    private AppSettings() {
    }

    public static void init(Context context) {
        // The application context keeps this static field from holding on to a screen.
        preferences = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /**
     * The get and put overloads choose the boolean or int form from the value's type; a key stored
     * as one type and read as the other throws ClassCastException.
     */
    private static boolean get(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    private static void put(String key, boolean value) {
        // apply returns before the disk write, and the new value is readable at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    private static int get(String key, int value) {
        return preferences.getInt(key, value);
    }

    private static void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    // Tab layout: 0 drawers, 1 bottom, 2 cards, 3 tablet.
    public final int getTabLayout() {
        // Defaults to 1, the bottom layout.
        return get("tabLayout", 1);
    }

    public static void setTabLayout(int layout) {
        put("tabLayout", layout);
    }

    // The URL of the last closed tab, or null when there is none to reopen.
    public static String getClosedTabUrl() {
        return preferences.getString("closedTabUrl", null);
    }

    public static void setClosedTabUrl(String url) {
        // Passing null removes the key, so getClosedTabUrl reads null again.
        preferences.edit().putString("closedTabUrl", url).apply();
    }

    // The normal tabs' addresses, one a line, kept for the next start.
    public static String getSavedTabs() {
        // An empty string, not null, when nothing is saved, so callers can split it without a null
        // check.
        return preferences.getString("savedTabs", "");
    }

    public static void setSavedTabs(String urls) {
        preferences.edit().putString("savedTabs", urls).apply();
    }

    public static boolean isSuggestionsEnabled() {
        return get("suggestions", true);
    }

    public static void setSuggestionsEnabled(boolean enabled) {
        put("suggestions", enabled);
    }

    // Where the URL bar's word suggestions come from; the typed words are appended. No source is
    // named, so it is empty until set.
    public static String getSuggestionUrl() {
        return preferences.getString("suggestionUrl", "");
    }

    public static boolean isCardMode() {
        return get("cardMode", false);
    }

    public static void setCardMode(boolean cardMode) {
        put("cardMode", cardMode);
    }

    // The short layout keeps the bottom toolbar, with its tabs button, on screen.
    public static boolean isShortLayout() {
        return get("shortLayout", true);
    }

    public static boolean isSwipeMenuEnabled() {
        return get("swipeMenu", true);
    }

    public static void setSwipeMenuEnabled(boolean enabled) {
        put("swipeMenu", enabled);
    }

    public static int getUserAgentMode() {
        return get("userAgent", 0);
    }

    public static void setUserAgentMode(int mode) {
        put("userAgent", mode);
    }

    public static boolean isOpenLinksBackground() {
        return get("openLinksBackground", false);
    }

    public static void setOpenLinksInBackground(boolean background) {
        put("openLinksBackground", background);
    }

    public static boolean isRestoreTabs() {
        return get("restoreTabs", true);
    }

    public static void setRestoreTabs(boolean restore) {
        put("restoreTabs", restore);
    }

    public static boolean isExitOnTabClose() {
        return get("exitOnTabClose", false);
    }

    public static void setExitOnTabClose(boolean exit) {
        put("exitOnTabClose", exit);
    }

    public static boolean isHardwareRendering() {
        return get("hardwareRendering", true);
    }

    public static void setHardwareRendering(boolean hardware) {
        put("hardwareRendering", hardware);
    }

    public static boolean isInterceptVideoEnabled() {
        return get("interceptVideo", false);
    }

    public static void setInterceptVideo(boolean intercept) {
        put("interceptVideo", intercept);
    }

    // The notice shown when intercept video is turned on, until the user hides it.
    public static boolean isInterceptVideoMessageEnabled() {
        return get("interceptVideoMessage", true);
    }

    public static void hideInterceptVideoMessage() {
        put("interceptVideoMessage", false);
    }

    public static boolean isOnlyCustomAdblock() {
        return get("onlyCustomAdblock", false);
    }

    public static void setOnlyCustomAdblock(boolean only) {
        put("onlyCustomAdblock", only);
    }

    // Display's nine toggles, each stored under its key.
    public static void setDisplay(String key, boolean value) {
        // Any key is accepted; a value is read back only by the getter that uses the same key,
        // such as darkTheme or fullScreen.
        put(key, value);
    }

    /**
     * Of the display toggles read here, only wideViewPort and overView default to true.
     */
    public static boolean isDarkTheme() {
        return get("darkTheme", false);
    }

    public static boolean isFullScreen() {
        return get("fullScreen", false);
    }

    public static boolean isHideStatusBar() {
        return get("hideStatusBar", false);
    }

    public static boolean isResizeWindow() {
        return get("resizeWindow", false);
    }

    public static boolean isStackTabsTop() {
        return get("stackTabsTop", false);
    }

    public static boolean isDrawerCards() {
        return get("drawerCards", false);
    }

    public static boolean isWideViewPort() {
        return get("wideViewPort", true);
    }

    public static boolean isOverView() {
        return get("overView", true);
    }

    public static boolean isTextReflow() {
        return get("textReflow", false);
    }

    // The pages' text size, in percent.
    public static int getTextSize() {
        return get("textSize", 100);
    }

    public static void setTextSize(int size) {
        put("textSize", size);
    }

    // 0 normal, 1 inverted, 2 grayscale, 3 inverted grayscale.
    public static int getRenderingMode() {
        return get("renderingMode", 0);
    }

    public static void setRenderingMode(int mode) {
        put("renderingMode", mode);
    }

    // Each order is "id:visible:label" entries separated by commas, or null while never saved.
    public static String getMenuOrder() {
        return preferences.getString("menuorder", null);
    }

    public static String getLinkOrder() {
        return preferences.getString("linkorder", null);
    }

    public static String getImageOrder() {
        return preferences.getString("imageorder", null);
    }

    public static void setOrder(String key, String order) {
        // key must be menuorder, linkorder or imageorder for the matching getter to find the
        // value.
        preferences.edit().putString(key, order).apply();
    }

    // 0 never, 1 once, 2 always.
    public static int getFlashMode() {
        return get("flashMode", 0);
    }

    public static void setFlashMode(int mode) {
        put("flashMode", mode);
    }

    // The settings list's one-letter toggles. Nothing tells what they do, so each is only kept;
    // a records whether the flash box differs from how the list found it.
    public static boolean isOn(String letter) {
        // Reads the key that is the letter itself, false until a setter below has written it.
        return get(letter, false);
    }

    public static void A(boolean value) {
        // Each of these setters writes its value under the key that is its own name, the same key
        // isOn reads.
        put("A", value);
    }

    public static void a(boolean value) {
        put("a", value);
    }

    public static void c(boolean value) {
        put("c", value);
    }

    public static void d(boolean value) {
        put("d", value);
    }

    public static void k(boolean value) {
        put("k", value);
    }

    public static void s(boolean value) {
        put("s", value);
    }

    public static void t(boolean value) {
        put("t", value);
    }

    public static void u(boolean value) {
        put("u", value);
    }

    public static void v(boolean value) {
        put("v", value);
    }

    // The floating window's width, height, x and y as they were before it was maximized.
    public final void saveWindowBounds(int[] bounds) {
        // bounds needs at least four entries; they are stored as one comma-separated string in
        // that order.
        preferences.edit().putString("windowBounds", bounds[0] + "," + bounds[1] + "," + bounds[2] + "," + bounds[3]).apply();
    }

    // The saved bounds, else three quarters of the display's width and half its height, centred.
    public final int[] getWindowBounds(int displayWidth, int displayHeight) {
        String saved = preferences.getString("windowBounds", null);
        if (saved == null) {
            // With a 1080 by 1920 display: width 810, height 960, x 135, y 480, leaving 135 pixels
            // on each side and 480 above and below.
            return new int[]{displayWidth * 3 / 4, displayHeight / 2, displayWidth / 8, displayHeight / 4};
        }
        // Parsed back in the order saveWindowBounds wrote them.
        String[] parts = saved.split(",");
        int[] bounds = new int[4];
        for (int i = 0; i < 4; i++) {
            bounds[i] = Integer.parseInt(parts[i]);
        }
        return bounds;
    }

    // The address that answers the latest version name; no server is known, so none is set.
    public static String getUpdateUrl() {
        return preferences.getString("updateUrl", "");
    }
}
