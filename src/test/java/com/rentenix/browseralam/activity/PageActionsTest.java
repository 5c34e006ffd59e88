package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.data.AdblockRuleStore;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.settings.DisplaySettingsActivity;
import com.rentenix.browseralam.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.loaded;
import static com.rentenix.browseralam.activity.BrowserActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {

    static BrowserActivity browser() {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://page.test/")));
    }

    static View longPress(BrowserActivity browser, int type, String url) {
        WebView page = browser.currentTab.getWebView();
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(type, url));
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
    }

    static String clip(BrowserActivity browser) {
        return ((ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void linkDialogOpensCopiesSharesAndBlocks() {
        BrowserActivity browser = browser();
        String link = "https://link.test/";
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_new_tab).performClick();
        assertEquals(2, browser.normalTabs.size());
        assertEquals(link, loaded(browser));
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_new_tab).performLongClick();
        assertEquals(3, browser.normalTabs.size());
        assertEquals(link, loaded(browser));
        browser.showTab((com.rentenix.browseralam.view.XWebView) browser.normalTabs.get(0), false);
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_incognito).performClick();
        assertEquals(1, browser.incognitoTabs.size());
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_copy).performClick();
        assertEquals(link, clip(browser));
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(browser).getNextStartedActivity().getAction());
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_adblock).performClick();
        assertTrue(AdblockRuleStore.getUrls().contains(link));
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_open).performClick();
        assertEquals(link, loaded(browser));
    }

    @Test
    public void imageDialogCopiesDownloadsAndOpens() {
        BrowserActivity browser = browser();
        String image = "https://img.test/cat.png";
        longPress(browser, WebView.HitTestResult.IMAGE_TYPE, image).findViewById(R.id.image_copy).performClick();
        assertEquals(image, clip(browser));
        longPress(browser, WebView.HitTestResult.IMAGE_TYPE, image).findViewById(R.id.image_download).performClick();
        DownloadManager downloads = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        longPress(browser, WebView.HitTestResult.IMAGE_TYPE, image).findViewById(R.id.image_new_tab).performClick();
        assertEquals(2, browser.normalTabs.size());
        longPress(browser, WebView.HitTestResult.IMAGE_TYPE, image).findViewById(R.id.image_open).performClick();
        assertEquals(image, loaded(browser));
    }

    @Test
    public void pageMenuTogglesOptionsUserAgentAndBookmarks() {
        BrowserActivity browser = browser();
        View menu = browser.popupWindow.getContentView();
        browser.findViewById(R.id.page_menu).performClick();
        assertTrue(browser.popupWindow.isShowing());
        menu.findViewById(R.id.menu_javascript).performClick();
        assertFalse(browser.currentTab.getWebView().getSettings().getJavaScriptEnabled());
        menu.findViewById(R.id.menu_block_popups).performClick();
        assertFalse(browser.currentTab.getWebView().getSettings().getJavaScriptCanOpenWindowsAutomatically());
        // Intercepting videos turns popup blocking off: the two are exclusive.
        menu.findViewById(R.id.menu_intercept_video).performClick();
        assertTrue(browser.currentTab.interceptsVideos());
        assertFalse(browser.blockPopupView.isChecked());

        menu.findViewById(R.id.menu_desktop).performClick();
        assertTrue(browser.currentTab.isDesktopMode());
        assertTrue(browser.currentTab.getUserAgent().contains("X11"));
        assertEquals(1, AppSettings.getUserAgentMode());
        menu.findViewById(R.id.menu_ua_default).performClick();
        assertFalse(browser.currentTab.isDesktopMode());

        menu.findViewById(R.id.menu_bookmark).performClick();
        idle();
        assertEquals(1, browser.drawerController.getBookmarkAdapter().getRootFolder().getItems().size());
        assertFalse(browser.popupWindow.isShowing());
        browser.findViewById(R.id.page_menu).performClick();
        menu.findViewById(R.id.menu_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(browser).getNextStartedActivity().getAction());
        browser.findViewById(R.id.page_menu).performClick();
        browser.onBackPressed();
        assertFalse(browser.popupWindow.isShowing());
    }

    @Test
    public void interceptedVideoPlaysOverThePageAndEndingReturns() {
        BrowserActivity browser = browser();
        browser.currentTab.setInterceptVideos(true);
        FrameLayout video = new FrameLayout(browser);
        VideoView player = new VideoView(browser);
        video.addView(player);
        player.requestFocus();
        boolean[] hidden = {false};
        browser.currentTab.getWebView().getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertTrue(browser.overlayView.getParent() == browser.rootContainer);
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        idle();
        assertTrue(hidden[0]);
        assertNull(browser.overlayView.getParent());
    }

    @Test
    public void settingsFromTheMenuChangeTheLayoutAndTheTabsOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://page.test/"))).setup();
        BrowserActivity browser = controller.get();
        idle();
        browser.findViewById(R.id.page_menu).performClick();
        browser.popupWindow.getContentView().findViewById(R.id.menu_settings).performClick();
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop();

        Robolectric.buildActivity(SettingsActivity.class, next).setup().get().findViewById(R.id.layoutTabs).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioCards).performClick();
        DisplaySettingsActivity display = Robolectric.buildActivity(DisplaySettingsActivity.class).setup().get();
        display.findViewById(R.id.rTextSize).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        display.findViewById(R.id.layoutRendering).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        display.findViewById(R.id.rTextReflow).performClick();
        display.findViewById(R.id.rWideViewPort).performClick();

        controller.restart().resume();
        idle();
        BrowserActivity back = controller.get();
        assertNotNull(back.findViewById(R.id.card_pager));
        assertEquals("https://page.test/", loaded(back));
        WebSettings page = back.currentTab.getWebView().getSettings();
        assertEquals(150, page.getTextZoom());
        assertEquals(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING, page.getLayoutAlgorithm());
        assertFalse(page.getUseWideViewPort());
        assertEquals(View.LAYER_TYPE_HARDWARE, back.currentTab.getWebView().getLayerType());
    }
}
