/*
 * Robolectric tests of the browser activity, plus the helpers the drawer and bookmark tests share:
 * start, idle, loaded and touch. The tests cover the start page and VIEW intents, the address bar,
 * and the bar's icon. They also cover Back, the toolbar hiding while the page scrolls, and tabs
 * across closing, reopening and restart. The rest cover tabs surviving a layout change made in
 * settings, and clearing browsing data.
 */
package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.config.HomePageProvider;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.settings.SettingsActivity;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.view.XWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * setup takes MainActivity through create, start, resume and visible. The result is used as a
     * BrowserActivity, and idle runs the work it posted.
     */
    static BrowserActivity start(Intent intent) {
        BrowserActivity browser = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return browser;
    }

    static BrowserActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Runs the main looper's tasks that fall due within the next 2 seconds of its clock; later
     * ones stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /**
     * The shadow WebView records the last address handed to it rather than loading a page.
     */
    static String loaded(BrowserActivity browser) {
        return shadowOf(browser.currentTab.getWebView()).getLastLoadedUrl();
    }

    /**
     * One single-pointer event with equal down and event times and no meta state.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void startOpensHomePageAndViewIntentOpensItsAddress() {
        BrowserActivity plain = start();
        assertEquals(1, plain.normalTabs.size());
        assertEquals(HomePageProvider.getHomePageUrl(), loaded(plain));

        BrowserActivity viewed = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page")));
        assertEquals("https://example.org/page", loaded(viewed));
    }

    @Test
    public void urlBarLoadsAddressesAndSearchesWords() {
        BrowserActivity browser = start();
        browser.urlField.requestFocus();
        // The home page is a file, so the bar starts empty and offers paste.
        assertEquals("", browser.urlField.getText().toString());
        assertSame(browser.pasteIcon, browser.currentIcon);
        browser.urlField.setText("example.com/a");
        assertSame(browser.copyIcon, browser.currentIcon);
        browser.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.com/a", loaded(browser));
        assertFalse(browser.urlField.hasFocus());
        assertSame(browser.defaultIcon, browser.currentIcon);

        browser.urlField.requestFocus();
        assertEquals("http://example.com/a", browser.urlField.getText().toString());
        browser.urlField.setText("red apples");
        browser.urlField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://www.google.com/search?q=red%20apples", loaded(browser));
        browser.urlField.setText("https://x.test/ok");
        browser.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://x.test/ok", loaded(browser));
    }

    @Test
    public void urlIconPastesCopiesAndBackEndsEditing() {
        BrowserActivity browser = start();
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", "pasted.test"));
        browser.urlField.requestFocus();
        float iconX = browser.urlField.getWidth() - browser.urlField.getPaddingRight() - 1;
        touch(browser.urlField, MotionEvent.ACTION_UP, iconX, 10);
        assertEquals("pasted.test", browser.urlField.getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("label", "other"));
        touch(browser.urlField, MotionEvent.ACTION_UP, iconX, 10);
        assertEquals("pasted.test", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        browser.onBackPressed();
        assertFalse(browser.urlField.hasFocus());
        assertEquals(1, browser.normalTabs.size());
    }

    @Test
    public void backGoesBackOrClosesTheTabAndIconStopsOrReloads() {
        BrowserActivity browser = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.test/")));
        ShadowWebView page = shadowOf(browser.currentTab.getWebView());
        page.pushEntryToHistory("https://a.test/");
        page.pushEntryToHistory("https://b.test/");
        browser.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());

        browser.newTab("https://c.test/", false, -1, false);
        assertEquals(2, browser.normalTabs.size());
        browser.onBackPressed();
        assertEquals(1, browser.normalTabs.size());
        assertEquals("https://a.test/", browser.currentTab.getUrl());

        // With history behind but none before, Back asks what to close.
        browser.onBackPressed();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(1);
        assertEquals(1, browser.normalTabs.size());
        assertEquals(HomePageProvider.getHomePageUrl(), loaded(browser));

        // The icon reloads a loaded page and stops one that is loading.
        browser.currentTab.getWebView().getWebChromeClient().onProgressChanged(browser.currentTab.getWebView(), 100);
        // Same icon spot as in urlIconPastesCopiesAndBackEndsEditing.
        float iconX = browser.urlField.getWidth() - browser.urlField.getPaddingRight() - 1;
        touch(browser.urlField, MotionEvent.ACTION_UP, iconX, 10);
        assertEquals(1, shadowOf(browser.currentTab.getWebView()).getReloadInvocations());
        assertSame(browser.stopIcon, browser.currentIcon);

        // A slow reload keeps stop until it is far enough along, and so does the one after it.
        for (int reload = 0; reload < 2; reload++) {
            browser.currentTab.getWebView().getWebChromeClient().onProgressChanged(browser.currentTab.getWebView(), 15);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            assertSame(browser.stopIcon, browser.currentIcon);
            idle();
            assertSame(browser.reloadIcon, browser.currentIcon);
            browser.currentTab.getWebView().getWebChromeClient().onProgressChanged(browser.currentTab.getWebView(), 100);
            touch(browser.urlField, MotionEvent.ACTION_UP, iconX, 10);
        }
    }

    @Test
    public void scrollingThePageHidesTheToolbarAndPullingDownShowsIt() {
        BrowserActivity browser = start();
        // The page takes the touches; the frame watches them on their way.
        float[] moves = {900, 850, 600, 900, 1000};
        for (int i = 0; i < moves.length; i++) {
            frame(browser, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, moves[i]);
            if (i == 2) {
                assertTrue(browser.toolbarLayout.getTranslationY() < 0);
            }
        }
        assertEquals(0f, browser.toolbarLayout.getTranslationY(), 0f);

        // Lifted after a move past the hidden point, the toolbar is all hidden; a new tab shows it
        // again, and the next small move starts from there.
        float toolbarHeight = DimensionUtils.dpToPx(56);
        // Here the finger is lifted at 600, past the hidden point, which hides the full 56 dp
        // toolbar.
        frame(browser, MotionEvent.ACTION_DOWN, 900);
        frame(browser, MotionEvent.ACTION_MOVE, 850);
        frame(browser, MotionEvent.ACTION_MOVE, 600);
        frame(browser, MotionEvent.ACTION_UP, 600);
        idle();
        assertEquals(-toolbarHeight, browser.toolbarLayout.getTranslationY(), 0f);
        browser.newTab("https://b.test/", false, -1, false);
        assertEquals(0f, browser.toolbarLayout.getTranslationY(), 0f);
        // A 5 px move after the new tab leaves the toolbar short of fully hidden, so the offset
        // starts again from zero.
        frame(browser, MotionEvent.ACTION_DOWN, 900);
        frame(browser, MotionEvent.ACTION_MOVE, 895);
        assertTrue(browser.toolbarLayout.getTranslationY() > -toolbarHeight);
    }

    /**
     * Calls onInterceptTouchEvent on the content frame directly at x 100, as the frame sees each
     * event on its way to the page.
     */
    static void frame(BrowserActivity browser, int action, float y) {
        long now = SystemClock.uptimeMillis();
        browser.contentView.onInterceptTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void tabsOpenCloseSwitchReopenAndComeBackAfterRestart() {
        BrowserActivity browser = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://one.test/")));
        browser.newTab("https://two.test/", false, -1, false);
        browser.newTab("https://secret.test/", true, -1, true);
        assertEquals(2, browser.normalTabs.size());
        assertEquals(1, browser.incognitoTabs.size());
        assertEquals("https://two.test/", browser.currentTab.getUrl());
        browser.showTab((XWebView) browser.incognitoTabs.get(0), false);
        assertTrue(browser.currentTab.isIncognito());

        browser.closeTab(1, false);
        assertEquals(1, browser.normalTabs.size());
        new ClearLongClickListener(browser).onLongClick(browser.urlField);
        assertEquals("https://two.test/", loaded(browser));
        assertEquals(null, AppSettings.getClosedTabUrl());
        // An incognito page is never kept to come back.
        browser.closeTab(0, true);
        assertEquals(null, AppSettings.getClosedTabUrl());
        browser.newTab("https://secret.test/", true, -1, true);

        // After exitBrowser a new browser starts with the two normal tabs and no incognito tab.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        browser.exitBrowser();
        assertTrue(browser.isFinishing());
        BrowserActivity restarted = again.setup().get();
        assertEquals(2, restarted.normalTabs.size());
        assertEquals(0, restarted.incognitoTabs.size());

        // Closing all tabs leaves one tab on the home page. With exit on tab close set, closing
        // the last tab finishes the activity.
        restarted.closeAllTabs();
        assertEquals(1, restarted.normalTabs.size());
        assertEquals(HomePageProvider.getHomePageUrl(), loaded(restarted));
        AppSettings.setExitOnTabClose(true);
        restarted.closeTab(0, false);
        assertTrue(restarted.isFinishing());
        // With no tab left, the bar still takes the focus, empty.
        restarted.urlField.requestFocus();
        assertEquals("", restarted.urlField.getText().toString());
    }

    @Test
    public void aTabLayoutChosenInSettingsKeepsEveryTabAndTheStartAddressOpensOnce() {
        AppSettings.init(RuntimeEnvironment.getApplication());
        AppSettings.setRestoreTabs(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://one.test/"))).setup();
        BrowserActivity browser = controller.get();
        browser.newTab("https://two.test/", false, -1, false);
        browser.newTab("https://secret.test/", false, -1, true);
        browser.findViewById(R.id.page_menu).performClick();
        browser.popupWindow.getContentView().findViewById(R.id.menu_settings).performClick();
        // The settings intent the menu started is captured and used to build the SettingsActivity
        // that the layout is picked in.
        Intent settingsIntent = shadowOf(browser).getNextStartedActivity();
        controller.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.layoutTabs).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioTablet).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settings.finish();
        controller.restart().resume();
        idle();

        BrowserActivity again = controller.get();
        assertNotSame(browser, again);
        assertEquals(2, again.normalTabs.size());
        assertEquals(1, again.incognitoTabs.size());
        assertEquals("https://secret.test/", again.currentTab.getUrl());
        assertEquals("https://one.test/", ((XWebView) again.normalTabs.get(0)).getUrl());
        assertEquals("https://two.test/", ((XWebView) again.normalTabs.get(1)).getUrl());
    }

    @Test
    public void clearDataClearsWhatIsTicked() {
        BrowserActivity browser = start();
        browser.showClearDataDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckedTextView history = dialog.findViewById(com.rentenix.browseralam.R.id.clear_history);
        history.performClick();
        assertTrue(history.isChecked());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(browser.currentTab.getWebView()).wasClearHistoryCalled());
        assertFalse(shadowOf(browser.currentTab.getWebView()).wasClearCacheCalled());
    }
}
