package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.bookmark.BookmarkItem;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.stubs.ChromeBookmarksProvider;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static com.rentenix.browseralam.activity.BottomDrawerTest.row;
import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.start;
import static com.rentenix.browseralam.activity.BrowserActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawersTest {

    static BrowserActivity startDrawers() {
        AppSettings.init(RuntimeEnvironment.getApplication());
        // Layout 0 is the one these tests expect to provide drawerSwitcher, tabsPanel and
        // bookmarkPanel.
        AppSettings.setTabLayout(0);
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.test/")));
    }

    // DrawerLayout slides its drawers as it is drawn; here the frames are run by hand.
    static void slide(DrawerLayout drawers) {
        // Forty frames of 16 ms, about 640 ms in all, are enough for a drawer to settle open or
        // closed.
        for (int i = 0; i < 40; i++) {
            drawers.computeScroll();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    static void fling(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        // The press, the halfway move and the release come 20 ms apart, so for dx 300 the finger
        // covers 300 pixels in 40 ms, about 7500 pixels a second; a positive dx moves right.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100 + dx / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
    }

    // Chrome's bookmarks, holding one page with each bookmark flag given.
    static void chromeWith(int... flags) {
        // Registering the provider under this authority lets content queries for that authority
        // reach it.
        ChromeBookmarksProvider chrome = Robolectric.setupContentProvider(ChromeBookmarksProvider.class, "com.android.chrome.browser");
        ContentValues row = new ContentValues();
        row.put("title", "Chrome page");
        row.put("url", "https://chrome.test/");
        // Each flag inserts one row with the same title and URL; reusing the ContentValues works
        // because the provider copies each row, and chromeWith() with no flags inserts nothing.
        for (int flag : flags) {
            row.put("bookmark", flag);
            chrome.insert(Uri.parse("content://com.android.chrome.browser/bookmarks"), row);
        }
    }

    @Test
    public void tabDrawerListsPagesShowsAndClosesTabsAndLocksTheOther() {
        BrowserActivity browser = startDrawers();
        // The page menu's New Tab is this layout's way to a new tab.
        browser.findViewById(R.id.page_menu).performClick();
        browser.popupWindow.getContentView().findViewById(R.id.menu_new_tab).performClick();
        assertEquals(2, browser.normalTabs.size());
        // The tab the menu opened is closed at once, back to the launch tab alone.
        browser.closeTab(1, false);
        browser.newTab("https://b.test/", false, -1, false);
        browser.newTab("https://c.test/", true, -1, true);
        idle();
        View tabsButton = browser.findViewById(R.id.tabs_button);
        // A press and release on the tabs button opens the tab drawer once the slide is run.
        touch(tabsButton, MotionEvent.ACTION_DOWN, 5, 5);
        touch(tabsButton, MotionEvent.ACTION_UP, 5, 5);
        DrawerLayout drawers = browser.drawerSwitcher;
        slide(drawers);
        assertTrue(drawers.isDrawerOpen(browser.tabsPanel));
        // While the tab drawer is open, the bookmarks drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawers.getDrawerLockMode(browser.bookmarkPanel));

        // Child 0 of the tab pager is the normal page's list, holding a and b.
        RecyclerView normal = (RecyclerView) ((ViewGroup) browser.tabPager.getChildAt(0));
        assertEquals(2, normal.getAdapter().getItemCount());
        row(normal, 0).findViewById(R.id.tabItem).performClick();
        assertSame(browser.normalTabs.get(0), browser.currentTab);
        // Deleting row 1 leaves one normal tab.
        row(normal, 1).findViewById(R.id.delete_tab).performClick();
        idle();
        assertEquals(1, browser.normalTabs.size());
        // The incognito label moves the pager to page 1.
        browser.findViewById(R.id.incognito_label).performClick();
        idle();
        assertEquals(1, browser.tabPager.getCurrentItem());

        // Back closes the drawer and unlocks the other; a fling to the right opens the bookmarks.
        browser.onBackPressed();
        slide(drawers);
        // After back closes the tab drawer, the bookmarks drawer is unlocked again.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawers.getDrawerLockMode(browser.bookmarkPanel));
        // A fling of 300 pixels to the right from the tabs button opens the bookmarks drawer.
        fling(tabsButton, 300);
        slide(drawers);
        assertTrue(drawers.isDrawerOpen(browser.bookmarkPanel));

        // A fling to the left brings the tab drawer on the normal page, and the labels follow a
        // swipe of the pager.
        browser.onBackPressed();
        slide(drawers);
        fling(tabsButton, -300);
        slide(drawers);
        assertTrue(drawers.isDrawerOpen(browser.tabsPanel));
        assertEquals(0, browser.tabPager.getCurrentItem());
        // On page 0 the normal label has the active colour.
        assertEquals(browser.activeTabColor, browser.normalTabLabel.getCurrentTextColor());
        // A left fling on the pager turns it to page 1, and the two labels swap colours.
        fling(browser.tabPager, -300);
        idle();
        assertEquals(1, browser.tabPager.getCurrentItem());
        assertEquals(browser.activeTabColor, browser.incognitoTabLabel.getCurrentTextColor());
        assertEquals(browser.inactiveTabColor, browser.normalTabLabel.getCurrentTextColor());
    }

    @Test
    public void bookmarksDrawerAddsOpensAndBacksUpBookmarks() throws Exception {
        BrowserActivity browser = startDrawers();
        BookmarkDrawer bookmarks = (BookmarkDrawer) browser.bookmarkHost;
        browser.findViewById(R.id.action_bookmark_page).performClick();
        browser.findViewById(R.id.new_folder).performClick();
        RecyclerView list = browser.findViewById(R.id.bookmark_list);
        // Bookmarking the page and adding a folder give two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 opens into a list of one row, and the previous folder button returns to both.
        row(list, 1).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        browser.findViewById(R.id.action_previous_folder).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        // A long press on row 0 opens the edit dialog whose name field and OK button are used
        // next.
        row(list, 0).performLongClick();
        // The title holds the file's field separator.
        bookmarks.nameEdit.setText("Page :: A");
        bookmarks.editDialog.findViewById(R.id.ok).performClick();
        assertEquals("Page :: A", ((BookmarkItem) bookmarks.currentItems.get(0)).getTitle());
        // A second tab is opened first, so the check shows the bookmark loading its URL into the
        // current tab.
        browser.newTab("https://other.test/", false, -1, false);
        row(list, 0).performClick();
        idle();
        assertEquals("https://a.test/", shadowOf(browser.currentTab.getWebView()).getLastLoadedUrl());

        // The menu exports to a named file at the top of the storage and imports it back.
        bookmarks.showPopupAtAnchor();
        bookmarks.menuPopup.getContentView().findViewById(R.id.exportBackup).performClick();
        // The export dialog's name button opens a second dialog whose first child is the file name
        // field.
        AlertDialog export = (AlertDialog) ShadowDialog.getLatestDialog();
        export.findViewById(R.id.export_name).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) shadowOf(rename).getView()).getChildAt(0)).setText("drawer.txt");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        export.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The exported file lands at the root of external storage under the given name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "drawer.txt").exists());

        // Removing the first root item means the import has to add the bookmark back.
        bookmarks.getRootFolder().removeItem((BookmarkItem) bookmarks.getRootFolder().getItems().get(0));
        bookmarks.showPopupAtAnchor();
        bookmarks.menuPopup.getContentView().findViewById(R.id.importBackup).performClick();
        // The import dialog's view is a list of files, and item 0 is picked and confirmed with
        // yes.
        ListView files = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        shadowOf(files).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        // The restored bookmark, now at index 1, keeps the title with the separator and its URL
        // across the round trip.
        assertEquals("Page :: A", ((BookmarkItem) bookmarks.getRootFolder().getItems().get(1)).getTitle());
        assertEquals("https://a.test/", ((BookmarkItem) bookmarks.getRootFolder().getItems().get(1)).getUrl());

        // Incognito, shown by a long press, stays in the list when the import saves the bookmarks.
        browser.findViewById(R.id.new_folder).performLongClick();
        chromeWith(1);
        bookmarks.showPopupAtAnchor();
        bookmarks.menuPopup.getContentView().findViewById(R.id.importChrome).performClick();
        BookmarkItem last = (BookmarkItem) bookmarks.getRootFolder().getItems().get(bookmarks.getRootFolder().getItems().size() - 1);
        // The Chrome import appends a last item titled "chrome", with Incognito just before it.
        assertEquals("chrome", last.getTitle());
        List items = bookmarks.getRootFolder().getItems();
        assertEquals("Incognito", ((BookmarkItem) items.get(items.size() - 2)).getTitle());
    }

    @Test
    public void aChromeImportAloneIsKeptAcrossARestart() {
        BrowserActivity browser = startDrawers();
        chromeWith(1);
        BookmarkDrawer bookmarks = (BookmarkDrawer) browser.bookmarkHost;
        bookmarks.showPopupAtAnchor();
        bookmarks.menuPopup.getContentView().findViewById(R.id.importChrome).performClick();
        // The activity is stopped before a fresh one starts, and the check below shows the
        // imported folder was stored by then.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(browser);

        BookmarkDrawer again = (BookmarkDrawer) startDrawers().bookmarkHost;
        // The new activity's root begins with the "chrome" item.
        assertEquals("chrome", ((BookmarkItem) again.getRootFolder().getItems().get(0)).getTitle());
    }
}
