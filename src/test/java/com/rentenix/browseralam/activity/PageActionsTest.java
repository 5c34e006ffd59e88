/*
 * Covers what a page offers from long presses and from its menu. longPress fakes a WebView hit
 * test and calls the page's long-click listener directly, then returns the view of the dialog that
 * opened. The tests check the row order set by the stored order strings and what each link and
 * image row does. They also check the page menu's per-tab toggles, user agent and bookmark
 * entries, video interception, and how changes made in the settings screens reach the tabs when
 * the activity returns. LinkTextShadow stands in for the WebView's focus-node request so the Copy
 * link text row gets a known string, and rowIds reads a list's row ids in order.
 */
package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.data.AdblockRuleStore;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.settings.AboutSettingsActivity;
import com.rentenix.browseralam.settings.AdvancedSettingsActivity;
import com.rentenix.browseralam.settings.DisplaySettingsActivity;
import com.rentenix.browseralam.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.loaded;
import static com.rentenix.browseralam.activity.BrowserActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {

    static BrowserActivity browser() {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://page.test/")));
    }

    static View longPress(BrowserActivity browser, int type, String url) {
        WebView page = browser.currentTab.getWebView();
        // The hit test result is set before the listener runs because the listener reads it to
        // decide between the link and image dialogs.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(type, url));
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        // Assumes the long press opened an AlertDialog and that it is the newest dialog.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
    }

    static String clip(BrowserActivity browser) {
        // Assumes something has been copied; it reads the text of the first item of the primary
        // clip.
        return ((ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    // The page as it hands over the text of the link that was long-pressed.
    @Implements(WebView.class)
    public static class LinkTextShadow extends ShadowWebView {
        static String linkText;

        @Implementation
        protected void requestFocusNodeHref(Message message) {
            // The text goes under the key title, and the message is sent at once, so the reply
            // waits on the main looper until the next idle.
            message.getData().putString("title", linkText);
            message.sendToTarget();
        }
    }

    // The ids of a list's rows from index from on.
    static List<Integer> rowIds(View list, int from) {
        // Children before index from are skipped, which lets the callers leave out the dialog's
        // first child.
        List<Integer> ids = new ArrayList<>();
        for (int i = from; i < ((ViewGroup) list).getChildCount(); i++) {
            ids.add(((ViewGroup) list).getChildAt(i).getId());
        }
        return ids;
    }

    @Test
    public void dialogsFollowDisplaysOrdersWithDisplaysDefaults() {
        BrowserActivity browser = browser();
        // With the default orders, the link dialog shows these five rows and the image dialog
        // shows its five.
        assertEquals(Arrays.asList(R.id.link_new_tab, R.id.link_incognito, R.id.link_copy, R.id.link_open, R.id.link_adblock),
                rowIds(longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://link.test/"), 1));
        assertEquals(Arrays.asList(R.id.image_new_tab, R.id.image_copy, R.id.image_download, R.id.image_open, R.id.image_adblock),
                rowIds(longPress(browser, WebView.HitTestResult.IMAGE_TYPE, "https://img.test/cat.png"), 1));
        // After new orders are stored, rows follow the stored order, and entries flagged 0 (Copy
        // link address here, Open image in new tab below) drop out. link_adblock and image_adblock
        // are not in the strings, yet they stay last in every list.
        AppSettings.setOrder("linkorder", "563:1:Open link,560:1:Open in new tab,561:1:Open in incognito tab,562:0:Copy link address,564:1:Save link as,565:1:Share link,566:1:Copy link text");
        AppSettings.setOrder("imageorder", "786:1:Share link,780:1:Open link in new tab,781:0:Open image in new tab,782:1:Copy link address,783:1:Download image,784:1:Open image,785:1:Save image as");
        assertEquals(Arrays.asList(R.id.link_open, R.id.link_new_tab, R.id.link_incognito, R.id.link_share, R.id.link_copy_text, R.id.link_adblock),
                rowIds(longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://link.test/"), 1));
        assertEquals(Arrays.asList(R.id.image_share, R.id.image_copy, R.id.image_download, R.id.image_open, R.id.image_adblock),
                rowIds(longPress(browser, WebView.HitTestResult.IMAGE_TYPE, "https://img.test/cat.png"), 1));
    }

    @Test
    @Config(shadows = LinkTextShadow.class)
    public void linkDialogOpensCopiesSharesAndBlocks() {
        BrowserActivity browser = browser();
        // Every flag is 1 so that each row this test clicks is present in the dialog.
        AppSettings.setOrder("linkorder", "560:1:a,561:1:b,562:1:c,563:1:d,564:1:e,565:1:f,566:1:g");
        String link = "https://link.test/";
        // A click on new tab opens the link and shows it; a long click on the same row opens
        // another tab, giving three in all.
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_new_tab).performClick();
        assertEquals(2, browser.normalTabs.size());
        assertEquals(link, loaded(browser));
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_new_tab).performLongClick();
        assertEquals(3, browser.normalTabs.size());
        assertEquals(link, loaded(browser));
        // The first tab is brought back so that the incognito row starts from a normal tab.
        browser.showTab((com.rentenix.browseralam.view.XWebView) browser.normalTabs.get(0), false);
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_incognito).performClick();
        assertEquals(1, browser.incognitoTabs.size());
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_copy).performClick();
        assertEquals(link, clip(browser));
        // linkText must be set before the long press, and idle has to run before the click so the
        // posted title has been handled by the time Copy link text reads it.
        LinkTextShadow.linkText = "Read the story";
        View dialog = longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link);
        idle();
        dialog.findViewById(R.id.link_copy_text).performClick();
        assertEquals("Read the story", clip(browser));
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(browser).getNextStartedActivity().getAction());
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_adblock).performClick();
        // The block row adds the link's address to the stored adblock URLs.
        assertTrue(AdblockRuleStore.getUrls().contains(link));
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.link_open).performClick();
        assertEquals(link, loaded(browser));
    }

    @Test
    public void imageDialogCopiesDownloadsAndOpens() {
        BrowserActivity browser = browser();
        // An image held in the page itself has no address to download from.
        longPress(browser, WebView.HitTestResult.IMAGE_TYPE, "data:image/png;base64,AAAA").findViewById(R.id.image_download).performClick();
        // A data: image address is refused with a toast, and nothing is queued.
        assertEquals("This file can't be downloaded", ShadowToast.getTextOfLatestToast());
        String image = "https://img.test/cat.png";
        longPress(browser, WebView.HitTestResult.IMAGE_TYPE, image).findViewById(R.id.image_copy).performClick();
        assertEquals(image, clip(browser));
        longPress(browser, WebView.HitTestResult.IMAGE_TYPE, image).findViewById(R.id.image_download).performClick();
        DownloadManager downloads = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        // A normal image address queues exactly one DownloadManager request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        longPress(browser, WebView.HitTestResult.IMAGE_TYPE, image).findViewById(R.id.image_new_tab).performClick();
        assertEquals(2, browser.normalTabs.size());
        longPress(browser, WebView.HitTestResult.IMAGE_TYPE, image).findViewById(R.id.image_open).performClick();
        assertEquals(image, loaded(browser));
    }

    @Test
    public void pageMenuTogglesOptionsUserAgentAndBookmarks() {
        BrowserActivity browser = browser();
        // The popup's content view is taken once and kept; each later click on page_menu reopens
        // the same view, so its rows can be clicked again.
        View menu = browser.popupWindow.getContentView();
        browser.findViewById(R.id.page_menu).performClick();
        assertTrue(browser.popupWindow.isShowing());
        // Display's overflow entries come first; share and the update check are hidden at first.
        assertEquals(Arrays.asList(R.id.menu_new_tab, R.id.menu_new_incognito, R.id.menu_bookmarks, R.id.menu_desktop, R.id.menu_rendering, R.id.menu_bookmark),
                rowIds(browser.pageMenuList, 0).subList(0, 6));
        assertNull(menu.findViewById(R.id.menu_share));
        menu.findViewById(R.id.menu_new_incognito).performClick();
        assertEquals(1, browser.incognitoTabs.size());
        browser.findViewById(R.id.page_menu).performClick();
        menu.findViewById(R.id.menu_new_tab).performClick();
        assertEquals(2, browser.normalTabs.size());
        browser.findViewById(R.id.page_menu).performClick();
        menu.findViewById(R.id.menu_bookmarks).performClick();
        idle();
        // The bookmarks entry opens the drawer on its bookmarks label, and Back closes it again.
        assertTrue(browser.drawerController.selectedLabel == browser.drawerController.bookmarksLabel);
        browser.onBackPressed();
        idle();

        // The popup switch shows the current tab's own state.
        browser.findViewById(R.id.page_menu).performClick();
        // Popup blocking is switched on the newest tab; after moving to the first tab, the switch
        // shows that tab's unchanged state.
        menu.findViewById(R.id.menu_block_popups).performClick();
        browser.findViewById(R.id.page_menu).performClick();
        browser.showTab((com.rentenix.browseralam.view.XWebView) browser.normalTabs.get(0), false);
        browser.findViewById(R.id.page_menu).performClick();
        assertFalse(browser.blockPopupView.isChecked());
        // Each toggle acts on the current tab's WebSettings: JavaScript goes off, then blocking
        // popups turns off automatic window opening.
        menu.findViewById(R.id.menu_javascript).performClick();
        assertFalse(browser.currentTab.getWebView().getSettings().getJavaScriptEnabled());
        menu.findViewById(R.id.menu_block_popups).performClick();
        assertFalse(browser.currentTab.getWebView().getSettings().getJavaScriptCanOpenWindowsAutomatically());
        // Intercepting videos turns popup blocking off: the two are exclusive.
        menu.findViewById(R.id.menu_intercept_video).performClick();
        assertTrue(browser.currentTab.interceptsVideos());
        assertFalse(browser.blockPopupView.isChecked());

        // Desktop mode sets a user agent containing X11 and stores a global user agent mode of 1;
        // the default entry turns desktop mode off again.
        menu.findViewById(R.id.menu_desktop).performClick();
        assertTrue(browser.currentTab.isDesktopMode());
        assertTrue(browser.currentTab.getUserAgent().contains("X11"));
        assertEquals(1, AppSettings.getUserAgentMode());
        menu.findViewById(R.id.menu_ua_default).performClick();
        assertFalse(browser.currentTab.isDesktopMode());

        // Bookmarking adds one item to the root folder and closes the popup.
        menu.findViewById(R.id.menu_bookmark).performClick();
        idle();
        assertEquals(1, browser.drawerController.getBookmarkController().getRootFolder().getItems().size());
        assertFalse(browser.popupWindow.isShowing());
        // A new menu order moves share and the update check to the top.
        AppSettings.setOrder("menuorder", "8:1:Share Link,9:1:Check For Updates");
        browser.findViewById(R.id.page_menu).performClick();
        assertEquals(Arrays.asList(R.id.menu_share, R.id.menu_update), rowIds(browser.pageMenuList, 0).subList(0, 2));
        menu.findViewById(R.id.menu_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(browser).getNextStartedActivity().getAction());
        browser.findViewById(R.id.page_menu).performClick();
        menu.findViewById(R.id.menu_update).performClick();
        // The update entry starts AboutSettingsActivity; building it with that intent shows a
        // ProgressDialog.
        Robolectric.buildActivity(AboutSettingsActivity.class, shadowOf(browser).getNextStartedActivity()).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        browser.findViewById(R.id.page_menu).performClick();
        // Back with the popup open closes the popup.
        browser.onBackPressed();
        assertFalse(browser.popupWindow.isShowing());
    }

    @Test
    public void interceptSwitchedOnInAdvancedPlaysOpenTabsVideosUntilTheyEnd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://page.test/"))).setup();
        BrowserActivity browser = controller.get();
        // The browser is stopped while the advanced screen switches interception on; after restart
        // the current tab has picked the setting up.
        controller.pause().stop();
        Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get().findViewById(R.id.rInterceptVideo).performClick();
        controller.restart().resume();
        idle();
        assertTrue(browser.currentTab.interceptsVideos());

        // The video ends, Back is pressed, or the page leaves full screen: each time the page shows.
        for (int way = 0; way < 3; way++) {
            FrameLayout video = new FrameLayout(browser);
            VideoView player = new VideoView(browser);
            video.addView(player);
            player.requestFocus();
            // The array lets the lambda record that the page's hide callback was called.
            boolean[] hidden = {false};
            WebChromeClient page = browser.currentTab.getWebView().getWebChromeClient();
            page.onShowCustomView(video, () -> hidden[0] = true);
            // While the custom view shows, overlayView is attached to rootContainer.
            assertTrue(browser.overlayView.getParent() == browser.rootContainer);
            if (way == 0) {
                shadowOf(player).getOnCompletionListener().onCompletion(null);
            } else if (way == 1) {
                browser.onBackPressed();
            } else {
                page.onHideCustomView();
            }
            idle();
            assertTrue(hidden[0]);
            // Each way out detaches the overlay, keeps the single tab and puts defaultCallback
            // back as activeCallback, so the next pass starts clean.
            assertNull(browser.overlayView.getParent());
            assertEquals(1, browser.normalTabs.size());
            assertSame(browser.defaultCallback, browser.activeCallback);
        }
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
        // The browser is stopped while the settings screens change stored values; restarting it
        // applies them.
        controller.pause().stop();

        Robolectric.buildActivity(SettingsActivity.class, next).setup().get().findViewById(R.id.layoutTabs).performClick();
        // Choosing cards in the tabs layout dialog shows up later as a card_pager in the restarted
        // browser.
        ShadowDialog.getLatestDialog().findViewById(R.id.radioCards).performClick();
        DisplaySettingsActivity display = Robolectric.buildActivity(DisplaySettingsActivity.class).setup().get();
        display.findViewById(R.id.rTextSize).performClick();
        // Picking item 1 of text size gives a text zoom of 150 on return, and item 3 of rendering
        // gives a hardware layer.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        display.findViewById(R.id.layoutRendering).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        // Text reflow shows up as TEXT_AUTOSIZING, and the wide viewport switch shows up as
        // getUseWideViewPort false.
        display.findViewById(R.id.rTextReflow).performClick();
        display.findViewById(R.id.rWideViewPort).performClick();

        controller.restart().resume();
        idle();
        BrowserActivity back = controller.get();
        assertNotNull(back.findViewById(R.id.card_pager));
        // The page loaded before the settings trip is loaded again in the current tab.
        assertEquals("https://page.test/", loaded(back));
        WebSettings page = back.currentTab.getWebView().getSettings();
        assertEquals(150, page.getTextZoom());
        assertEquals(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING, page.getLayoutAlgorithm());
        assertFalse(page.getUseWideViewPort());
        assertEquals(View.LAYER_TYPE_HARDWARE, back.currentTab.getWebView().getLayerType());
    }
}
