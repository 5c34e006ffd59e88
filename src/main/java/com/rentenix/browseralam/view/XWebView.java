/*
 * Wraps one tab's WebView together with the state the tab lists need: index, incognito flag,
 * progress, snapshot and a pending thumbnail request. The constructor applies the stored settings
 * and attaches TabChromeClient and TabViewClient, which write progress and read activity,
 * interceptVideos and thumbnailCallback on this object. User-typed text goes through search, toUrl
 * and openUrl, so every load started here is checked against UrlList. Display settings are applied
 * again by applySettings whenever they change.
 */
package com.rentenix.browseralam.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.config.HomePageProvider;
import com.rentenix.browseralam.controller.ThumbnailCallback;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.util.UrlList;

/**
 * One tab: its WebView, its place in its own list (normal or incognito) and what the tab UIs show
 * of it.
 */
public final class XWebView {
    private static final String SEARCH_URL = "https://www.google.com/search?q=";
    private static final String[] USER_AGENTS = {null,
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36",
            "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1",
            "Mozilla/5.0 (iPad; CPU OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1",
            "Mozilla/5.0 (Android 14; Mobile; rv:120.0) Gecko/120.0 Firefox/120.0"};
    final BrowserActivity activity;
    final WebView webView;
    private final boolean incognito;
    /**
     * Position in its own list; whoever reorders the list must call setTabIndex to keep it in
     * step.
     */
    private int index;
    /**
     * Written by TabChromeClient on each progress report.
     */
    int progress;
    /**
     * Stored separately because the WebView keeps only the resulting user-agent string, not the
     * mode.
     */
    private int userAgentMode;
    boolean interceptVideos;
    // The picture of the page that the tab overviews show.
    private Bitmap snapshot;
    // Waits for the page to finish, to draw its thumbnail.
    ThumbnailCallback thumbnailCallback;

    public XWebView(BrowserActivity activity, int index, String url, boolean incognito) {
        this.activity = activity;
        this.index = index;
        this.incognito = incognito;
        // A WebView takes the activity as its Context, so a tab lives no longer than that
        // activity.
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        applySettings();
        // Goes through setUserAgentMode so the stored mode and the WebView's string start out in
        // agreement.
        setUserAgentMode(AppSettings.getUserAgentMode());
        interceptVideos = AppSettings.isInterceptVideoEnabled();
        // Both clients are attached before loadUrl, so the first page's progress and finish events
        // reach the tab.
        webView.setWebChromeClient(new TabChromeClient(this));
        webView.setWebViewClient(new TabViewClient(this));
        webView.loadUrl(url);
    }

    // Display's settings for pages: text size, wide viewport, overview, text reflow and rendering
    // mode, which draws the page through a color filter.
    public void applySettings() {
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(AppSettings.getTextSize());
        settings.setUseWideViewPort(AppSettings.isWideViewPort());
        settings.setLoadWithOverviewMode(AppSettings.isOverView());
        settings.setLayoutAlgorithm(AppSettings.isTextReflow() ? WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING : WebSettings.LayoutAlgorithm.NORMAL);
        int mode = AppSettings.getRenderingMode();
        ColorMatrix matrix = new ColorMatrix();
        // Modes 2 and 3 drop all color, giving grayscale.
        if (mode >= 2) {
            matrix.setSaturation(0);
        }
        // Odd modes invert each color channel (each becomes 255 minus its value), applied after
        // grayscale: mode 1 inverts, mode 3 gives inverted grayscale.
        if (mode % 2 == 1) {
            matrix.postConcat(new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
        }
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Mode 0 uses no layer and no paint; any other mode draws through a layer whose paint
        // carries the filter, in hardware or software as AppSettings chooses.
        webView.setLayerType(mode == 0 ? View.LAYER_TYPE_NONE : AppSettings.isHardwareRendering() ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, mode == 0 ? null : paint);
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isIncognito() {
        return incognito;
    }

    public int getIndex() {
        return index;
    }

    public void setTabIndex(int index) {
        this.index = index;
    }

    public boolean isCurrentTab() {
        return activity.getCurrentView() == this;
    }

    // Never null, so callers can test it as text.
    public String getUrl() {
        String url = webView.getUrl();
        return url == null ? "" : url;
    }

    public String getTabTitle() {
        String title = webView.getTitle();
        // A page with no title or an empty one shows its address instead.
        return title == null || title.isEmpty() ? getUrl() : title;
    }

    // As the page last reported it, from 0 to 100.
    public int getProgress() {
        return progress;
    }

    // Addresses on the adblock list are not loaded.
    public void openUrl(String url) {
        // The check goes through the same list that TabViewClient uses for each request.
        if (!UrlList.contains(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Loads what the user typed: an address as it is (http:// added when it has no scheme), any
     * other words as a search.
     */
    public void search(String input) {
        openUrl(toUrl(input));
    }

    static String toUrl(String input) {
        String text = input.trim();
        // Text that already has a scheme, or starts with about: or javascript:, is loaded exactly
        // as typed.
        if (text.contains("://") || text.startsWith("about:") || text.startsWith("javascript:")) {
            return text;
        }
        if (!text.contains(" ") && (text.contains(".") || text.contains(":"))) {
            return "http://" + text;
        }
        // Everything else is encoded into the query, so "hello world" becomes the search address
        // followed by hello%20world.
        return SEARCH_URL + Uri.encode(text);
    }

    public void reload() {
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    // Returns false when there is no page to go back to.
    public boolean goBack() {
        // Returns false so the caller can do something else with the back press, such as closing
        // the tab.
        if (!webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    // More than one page has been shown in this tab.
    public boolean hasHistory() {
        // The list also counts forward entries, so going back does not make this false.
        return webView.copyBackForwardList().getSize() > 1;
    }

    public boolean canNavigateBack() {
        return webView.canGoBack();
    }

    public void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    public Bitmap getFaviconBitmap() {
        return webView.getFavicon();
    }

    public Bitmap getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(Bitmap snapshot) {
        this.snapshot = snapshot;
    }

    public void setSnapshotDrawable(BitmapDrawable snapshot) {
        // A null drawable clears the snapshot.
        this.snapshot = snapshot == null ? null : snapshot.getBitmap();
    }

    // The picture as a card's background, or the card's plain white before there is one.
    public Drawable getPreviewDrawable() {
        // A new drawable on every call, so callers never share one drawable between views.
        return snapshot == null ? new ColorDrawable(Color.WHITE) : new BitmapDrawable(activity.getResources(), snapshot);
    }

    // Whether the page was ever asked to load; a tab that was not starts on the home page.
    public boolean isInitialized() {
        return webView.getUrl() != null;
    }

    public void initialize() {
        webView.loadUrl(HomePageProvider.getHomePageUrl());
    }

    // Not on screen nor in any container.
    public boolean isDetachedTab() {
        return webView.getParent() == null;
    }

    public void detachFromParent() {
        // The cast assumes the parent is a ViewGroup, as it is for every container that holds a
        // view.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    // A small picture of the page as it is drawn now.
    public Bitmap captureThumbnail() {
        // Clamped to at least 1 pixel, since createBitmap throws for zero sizes before the view
        // has been laid out.
        int width = Math.max(1, webView.getWidth());
        int height = Math.max(1, webView.getHeight());
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(page));
        int size = DimensionUtils.dpToPx(96);
        // 96 dp wide with the page's height in proportion: a 1080 by 1920 page at 3x density gives
        // 288 by 512.
        Bitmap thumbnail = Bitmap.createScaledBitmap(page, size, size * height / width, true);
        // The full-size copy is freed at once; only the small one is kept.
        page.recycle();
        return thumbnail;
    }

    public boolean isThumbnailReady() {
        // Reads the progress TabChromeClient last stored.
        return progress >= 100;
    }

    // callback gets the thumbnail once the page has finished loading.
    public void requestThumbnail(ThumbnailCallback callback) {
        // Only one request waits at a time: a second call replaces the first. Delivery happens
        // only on a later progress report of 100.
        thumbnailCallback = callback;
    }

    public String getThumbnailName() {
        // Taken from the URL's hash code in hex, so tabs showing the same address share one file
        // name.
        return "thumb_" + Integer.toHexString(getUrl().hashCode()) + ".png";
    }

    // The page takes the focus, so the URL bar stops being edited.
    public void focusPage() {
        webView.requestFocus();
    }

    // JavaScript on or off.
    public void setOption(boolean javaScript) {
        webView.getSettings().setJavaScriptEnabled(javaScript);
    }

    // Pages may open windows only when popups are not blocked.
    public void setBlockPopups(boolean block) {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(!block);
        webView.getSettings().setSupportMultipleWindows(block);
    }

    // Videos that go full screen play in the browser's own player.
    public void setInterceptVideos(boolean intercept) {
        interceptVideos = intercept;
    }

    // 0 the WebView's own, 1 desktop, 2 iPhone, 3 iPad, 4 Firefox on Android.
    public void setUserAgentMode(int mode) {
        userAgentMode = mode;
        // Any mode outside 1 to 4, 0 included, passes null, which puts back the WebView's default
        // string.
        webView.getSettings().setUserAgentString(mode > 0 && mode < USER_AGENTS.length ? USER_AGENTS[mode] : null);
    }

    public boolean interceptsVideos() {
        return interceptVideos;
    }

    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    public boolean isDesktopMode() {
        // Desktop mode means mode 1 only.
        return userAgentMode == 1;
    }

    public void copyText(String text) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", text));
    }

    public void pause() {
        // Tells the WebView to pause extra processing such as animations while the tab is hidden;
        // resume undoes it.
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }
}
