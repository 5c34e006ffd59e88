/*
 * Robolectric tests that work the bookmarks list of the bottom drawer through its buttons, rows,
 * menus and dialogs. They add, edit, nest, delete and undo bookmarks, and check that they come
 * back after the activity stops. They export to and import from files under external storage, save
 * and load a folder tree, and import from Chrome. Each test reaches the controller through
 * bookmarks(), which starts a browser on an address and opens the bookmarks list. Rows are read
 * with the layout helper row() from BottomDrawerTest.
 */
package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.bookmark.BookmarkFolder;
import com.rentenix.browseralam.bookmark.BookmarkItem;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import static com.rentenix.browseralam.activity.BottomDrawerTest.row;
import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.loaded;
import static com.rentenix.browseralam.activity.BrowserActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * The VIEW intent gives the current tab this address, which the bookmark button later stores.
     * The tabs button opens the drawer and the bookmarks label switches it to bookmarks. idle lets
     * posted work finish before the controller is read.
     */
    static BookmarkController bookmarks(String url) {
        BrowserActivity browser = start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        browser.findViewById(R.id.tabs_button).performClick();
        browser.findViewById(R.id.bookmarks_textview).performClick();
        idle();
        return browser.drawerController.getBookmarkController();
    }

    /**
     * Goes through row(), which lays the list out first, so the holder at that position exists.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void addOpenEditFolderDeleteUndoAndKeepAcrossRestart() {
        BookmarkController bookmarks = bookmarks("https://page.test/");
        BrowserActivity browser = bookmarks.activity;
        // Adds the current tab's page; a new bookmark shows its address as its title and carries a
        // thumbnail.
        browser.findViewById(R.id.bookmark_button).performClick();
        RecyclerView list = browser.findViewById(R.id.bookmark_list);
        assertEquals("https://page.test/", title(list, 0));
        BookmarkItem page = (BookmarkItem) bookmarks.currentItems.get(0);
        assertNotNull(page.getThumbnail());

        // Edit: a long press picks the row, the edit button opens the dialog.
        row(list, 0).performLongClick();
        browser.findViewById(R.id.edit).performClick();
        // The title holds the file's field separator.
        bookmarks.editNameField.setText("Page :: One");
        bookmarks.editUrlField.setText("https://page.test/edited");
        bookmarks.editDialog.findViewById(R.id.ok).performClick();
        idle();
        // The separator survives an edit as plain text in the title.
        assertEquals("Page :: One", title(list, 0));

        // The new folder is named "folder" and lands as row 1, after the bookmark.
        browser.findViewById(R.id.add_folder).performClick();
        assertEquals("folder", title(list, 1));
        row(list, 1).performClick();
        // Inside a folder the first row is "..", the way back up.
        assertEquals("..", title(list, 0));
        browser.findViewById(R.id.back_button).performClick();
        // Back in the drawer returns to the root, which still holds the bookmark and the folder.
        assertEquals(2, list.getAdapter().getItemCount());

        // Delete, then a long press on back undoes it.
        row(list, 1).performLongClick();
        browser.findViewById(R.id.delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        browser.findViewById(R.id.back_button).performLongClick();
        assertEquals(2, list.getAdapter().getItemCount());

        // Opening a bookmark loads its edited address in the current tab.
        row(list, 0).performClick();
        idle();
        assertEquals("https://page.test/edited", loaded(browser));

        // Only stopping the activity comes before the second browser, so what it reads back was
        // kept by then. The second browser opens on another address so that it cannot come from
        // the first tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(browser);
        BookmarkController restarted = bookmarks("https://other.test/");
        RecyclerView kept = restarted.activity.findViewById(R.id.bookmark_list);
        // The title still holds the separator after a reload, so saving does not split it at the
        // separator.
        assertEquals("Page :: One", title(kept, 0));
        assertEquals("https://page.test/edited", ((BookmarkItem) restarted.currentItems.get(0)).getUrl());
        assertEquals("folder", title(kept, 1));
    }

    // Opens the export from the bookmarks menu and gives the file the name.
    static void exportAs(BookmarkController bookmarks, String name) {
        // The menu's export entry opens the file picker, whose export_here button must sit in a
        // shown bar. The name field opens a rename dialog whose view's first child is the
        // EditText; the test depends on that child order. export_here then writes the file in the
        // folder the picker shows.
        BrowserActivity browser = bookmarks.activity;
        browser.findViewById(R.id.toolbar_menu).performClick();
        bookmarks.menuPopup.getContentView().findViewById(R.id.exportBackup).performClick();
        idle();
        assertEquals(View.VISIBLE, ((View) browser.findViewById(R.id.export_here).getParent()).getVisibility());
        browser.findViewById(R.id.export_name).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) shadowOf(rename).getView()).getChildAt(0)).setText(name);
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        browser.findViewById(R.id.export_here).performClick();
        idle();
    }

    @Test
    public void exportsLeaveTheBookmarksToBeKeptAndABlankNameMovesNothing() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "photos").mkdirs();
        new File(root, "photos/cat.jpg").createNewFile();
        BookmarkController bookmarks = bookmarks("https://page.test/");
        BrowserActivity browser = bookmarks.activity;
        browser.findViewById(R.id.bookmark_button).performClick();
        exportAs(bookmarks, "first.txt");
        assertTrue(new File(root, "first.txt").exists());
        exportAs(bookmarks, "");
        assertEquals("Give the file a name", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "photos/cat.jpg").exists());
        // Leaves export mode before the import picker is opened.
        browser.findViewById(R.id.cancel_export).performClick();
        idle();

        // The import list starts below the file toolbar.
        browser.findViewById(R.id.toolbar_menu).performClick();
        bookmarks.menuPopup.getContentView().findViewById(R.id.importBackup).performClick();
        idle();
        assertEquals(browser.findViewById(R.id.file_toolbar).getHeight(), ((View) browser.findViewById(R.id.file_list)).getPaddingTop());

        InstrumentationRegistry.getInstrumentation().callActivityOnStop(browser);
        BookmarkController restarted = bookmarks("https://other.test/");
        // The export left the bookmark in place, and it is still first after a restart.
        assertEquals("https://page.test/", title(restarted.activity.findViewById(R.id.bookmark_list), 0));
    }

    @Test
    public void rowMenuMovesUpAndSwipeModeIsToggled() {
        BookmarkController bookmarks = bookmarks("https://page.test/");
        BrowserActivity browser = bookmarks.activity;
        bookmarks.showMenu();
        PopupWindow menu = bookmarks.menuPopup;
        menu.getContentView().findViewById(R.id.toggle3Dot).performClick();
        RecyclerView list = browser.findViewById(R.id.bookmark_list);
        BookmarkFolder folder = new BookmarkFolder(bookmarks.rootFolder, "f");
        bookmarks.rootFolder.addItem(folder);
        folder.appendItem(new BookmarkItem("inner", "https://inner.test/", "", null));
        row(list, 0).performClick();
        assertEquals("inner", title(list, 1));
        assertEquals(android.view.View.VISIBLE, row(list, 1).findViewById(R.id.item_menu).getVisibility());
        row(list, 1).findViewById(R.id.item_menu).performClick();
        // Calls the popup's listener directly with the item whose id is 2, the move-up entry this
        // test checks.
        shadowOf(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(2));
        assertEquals(1, folder.getItems().size());
        assertEquals(2, bookmarks.rootFolder.getItems().size());
        // Undo puts the bookmark back in the folder, which returns to two entries.
        bookmarks.undoLastChange();
        assertEquals(2, folder.getItems().size());
    }

    @Test
    public void saveAndLoadKeepTheFolderTree() throws Exception {
        BookmarkController bookmarks = bookmarks("https://page.test/");
        BookmarkFolder news = new BookmarkFolder(bookmarks.rootFolder, "News");
        bookmarks.rootFolder.addItem(news);
        BookmarkFolder local = new BookmarkFolder(news, "Local");
        news.appendItem(local);
        local.appendItem(new BookmarkItem("Paper", "https://paper.test/", "p.png", null));
        bookmarks.rootFolder.addItem(new BookmarkItem("Top", "https://top.test/", "", null));
        File file = new File(bookmarks.activity.getFilesDir(), "tree.txt");
        assertTrue(bookmarks.saveBookmarks(file));

        BookmarkController other = bookmarks("https://other.test/");
        assertTrue(other.loadBookmarks(file, false));
        BookmarkItem loadedNews = (BookmarkItem) other.rootFolder.getItems().get(0);
        assertEquals("News", loadedNews.getTitle());
        BookmarkFolder loadedLocal = ((BookmarkItem) loadedNews.asFolder().getItems().get(1)).asFolder();
        assertEquals("Local", loadedLocal.getTitle());
        BookmarkItem paper = (BookmarkItem) loadedLocal.getItems().get(1);
        assertEquals("https://paper.test/", paper.getUrl());
        assertEquals("p.png", paper.getThumbnailName());
        assertEquals("Top", ((BookmarkItem) other.rootFolder.getItems().get(1)).getTitle());
        // Incognito is kept apart from the list shown.
        assertEquals(2, other.rootFolder.getItems().size());
    }

    @Test
    public void exportToANamedFileImportItAndImportChrome() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "backup");
        folder.mkdirs();
        BookmarkController bookmarks = bookmarks("https://page.test/");
        BrowserActivity browser = bookmarks.activity;
        bookmarks.rootFolder.addItem(new BookmarkItem("One", "https://one.test/", "", null));

        browser.findViewById(R.id.toolbar_menu).performClick();
        bookmarks.menuPopup.getContentView().findViewById(R.id.exportBackup).performClick();
        idle();
        RecyclerView files = browser.findViewById(R.id.file_list);
        row(files, 0).performClick();
        idle();
        TextView name = browser.findViewById(R.id.export_name);
        name.performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) shadowOf(rename).getView()).getChildAt(0)).setText("saved.txt");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        browser.findViewById(R.id.export_here).performClick();
        File saved = new File(folder, "saved.txt");
        assertTrue(saved.exists());

        // Removing "One" leaves the root empty, which the wait loop below uses as its "not
        // imported yet" sign.
        bookmarks.rootFolder.removeItem((BookmarkItem) bookmarks.rootFolder.getItems().get(0));
        browser.findViewById(R.id.toolbar_menu).performClick();
        bookmarks.menuPopup.getContentView().findViewById(R.id.importBackup).performClick();
        idle();
        // The first click enters the backup folder and the second picks saved.txt, which brings up
        // the confirm dialog.
        row(files, 0).performClick();
        idle();
        row(files, 0).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yes).performClick();
        // The import starts on a thread of its own and comes back to the main thread.
        for (int i = 0; i < 100 && bookmarks.rootFolder.getItems().isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("One", ((BookmarkItem) bookmarks.rootFolder.getItems().get(0)).getTitle());

        // After the DrawersTest helper runs with 1 and 0, the Chrome import adds a folder named
        // chrome as the last root item, holding two entries.
        DrawersTest.chromeWith(1, 0);
        browser.findViewById(R.id.toolbar_menu).performClick();
        bookmarks.menuPopup.getContentView().findViewById(R.id.importChrome).performClick();
        BookmarkFolder imported = ((BookmarkItem) bookmarks.rootFolder.getItems().get(bookmarks.rootFolder.getItems().size() - 1)).asFolder();
        assertEquals("chrome", imported.getTitle());
        assertEquals(2, imported.getItems().size());
    }
}
