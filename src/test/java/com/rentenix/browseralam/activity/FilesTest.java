/*
 * Builds a small tree of real files under the emulated external storage directory, opens the
 * drawer's file browser from the tabs panel and walks one ordered scenario through it. The
 * scenario covers listing order and folder size text, moving by row, breadcrumb, root and back
 * button, making, renaming and deleting entries from the menu and edit mode, and a refused rename.
 * Each step relies on the folders the earlier steps made or renamed, so the steps cannot be
 * reordered freely. The helpers read a row's name, answer the latest text prompt, and wait for the
 * listing that is loaded off the main thread.
 */
package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.controller.TaskRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;

import static com.rentenix.browseralam.activity.BottomDrawerTest.row;
import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /**
     * Fetches the row view through row from BottomDrawerTest and reads its file_name text;
     * position indexes the adapter's current listing.
     */
    static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.file_name)).getText().toString();
    }

    static void answer(String text) {
        // Assumes the newest dialog is the prompt that was just opened and that the first child of
        // its view is the text field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive click posted, so callers can check the disk right after.
        idle();
    }

    // Waits for the work handed off the main thread, then runs what it posted back.
    static void settle() throws InterruptedException {
        // await has no timeout, so the test blocks for good if the task handed to TaskRunner never
        // runs.
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.execute(done::countDown);
        done.await();
        // Once the handed-off task has run, idle runs whatever was posted back to the main looper,
        // such as the new listing.
        idle();
    }

    @Test
    public void browseFoldersEditAndMeasure() throws Exception {
        // Everything is created before the activity starts, so the first listing already holds it.
        File root = Environment.getExternalStorageDirectory();
        File music = new File(root, "Music");
        music.mkdirs();
        new File(root, "alpha").mkdirs();
        // Ten bytes are written here and tune stays empty, so the Music folder's size text works
        // out to 10 + 0 = 10 B.
        try (FileWriter writer = new FileWriter(new File(music, "song.mp3"))) {
            writer.write("0123456789");
        }
        new File(root, "b.txt").createNewFile();
        // A short name with no extension gets the plain file icon.
        new File(music, "tune").createNewFile();

        // The files panel is opened from the tabs panel, and settle waits for the first listing.
        BrowserActivity browser = start();
        browser.findViewById(R.id.tabs_button).performClick();
        browser.findViewById(R.id.files_textview).performClick();
        settle();
        RecyclerView list = browser.findViewById(R.id.file_list);
        // Folders first, each group by name.
        assertEquals("alpha", name(list, 0));
        assertEquals("Music", name(list, 1));
        assertEquals("b.txt", name(list, 2));
        assertTrue(((TextView) row(list, 1).findViewById(R.id.file_info)).getText().toString().startsWith("10 B"));

        // Opening the Music row replaces the listing with its contents, song.mp3 then tune.
        row(list, 1).performClick();
        idle();
        assertEquals("song.mp3", name(list, 0));
        assertEquals("tune", name(list, 1));
        ViewGroup crumbs = browser.findViewById(R.id.tree_list);
        assertEquals("Music", ((TextView) crumbs.getChildAt(crumbs.getChildCount() - 1)).getText().toString());
        browser.findViewById(R.id.rootStorage).performClick();
        idle();
        // The root listing holds alpha, Music and b.txt.
        assertEquals(3, list.getAdapter().getItemCount());
        // Child 2 of the breadcrumb row leads back into Music, as the next assertion shows.
        crumbs.getChildAt(2).performClick();
        idle();
        assertEquals("song.mp3", name(list, 0));
        // Back goes up one level from Music to the three-entry root listing.
        browser.findViewById(R.id.back_button).performClick();
        idle();
        assertEquals(3, list.getAdapter().getItemCount());

        // New folder from the menu, then edit mode: rename and delete act on the disk.
        browser.findViewById(R.id.file_menu).performClick();
        ((View) browser.drawerController.fileBrowser.menuPopup.getContentView().findViewById(R.id.menu_new_folder)).performClick();
        answer("made");
        assertTrue(new File(root, "made").isDirectory());
        // Among the folders alpha, made and Music, alpha still sorts first; a long click checks
        // its row and turns on edit mode.
        row(list, 0).performLongClick();
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.file_check)).isChecked());
        browser.drawerController.fileBrowser.editButton.performClick();
        answer("renamed");
        assertTrue(new File(root, "renamed").isDirectory());
        assertFalse(new File(root, "alpha").exists());
        // After the rename the folders sort as made, Music, renamed, so row 2 is the renamed
        // folder that delete removes without any prompt being answered.
        row(list, 2).performLongClick();
        browser.drawerController.fileBrowser.deleteButton.performClick();
        idle();
        assertFalse(new File(root, "renamed").exists());

        // A rename onto a name that is there is refused, and both files keep their bytes.
        try (FileWriter writer = new FileWriter(new File(root, "c.txt"))) {
            writer.write("12345");
        }
        // Reloading the root sorts the folders made and Music ahead of the files, which puts b.txt
        // at row 2.
        browser.findViewById(R.id.rootStorage).performClick();
        idle();
        assertEquals("b.txt", name(list, 2));
        row(list, 2).performLongClick();
        browser.drawerController.fileBrowser.editButton.performClick();
        // Renaming b.txt onto the existing c.txt leaves b.txt in place and keeps c.txt at its 5
        // bytes.
        answer("c.txt");
        assertTrue(new File(root, "b.txt").exists());
        assertEquals(5, new File(root, "c.txt").length());

        // Back on the tabs, the toolbar's Forward moves the page again.
        browser.findViewById(R.id.normal_tabs).performClick();
        idle();
        // Two history entries and a goBack leave one step forward, so exactly one goForward call
        // is expected.
        shadowOf(browser.currentTab.getWebView()).pushEntryToHistory("https://a.test/");
        shadowOf(browser.currentTab.getWebView()).pushEntryToHistory("https://b.test/");
        browser.currentTab.getWebView().goBack();
        browser.findViewById(R.id.forward_button).performClick();
        assertEquals(1, shadowOf(browser.currentTab.getWebView()).getGoForwardInvocations());
    }
}
