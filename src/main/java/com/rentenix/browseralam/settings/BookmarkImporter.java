/*
 * Drives the bookmark import and export dialogs for the browser activity, and copies Chrome's
 * bookmarks into a new folder of the bookmark drawer. The export dialog shows a file name that
 * opens a rename dialog when tapped; a posted runnable raises that dialog's keyboard once the
 * dialog is up. A file picked for import leads to a three-way confirm dialog. Its listeners get
 * the importer, and the yes and no ones also get the file and both dialogs. The static helpers
 * take the importer explicitly, so the listener classes can call them.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.database.Cursor;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.ActionDialog;
import com.rentenix.browseralam.activity.BookmarkDrawer;
import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.bookmark.BookmarkFolder;
import com.rentenix.browseralam.bookmark.BookmarkItem;
import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.util.DimensionUtils;

import java.io.File;

public final class BookmarkImporter {
    /**
     * The drawer whose root folder receives imported bookmarks and whose save is called after a
     * Chrome import.
     */
    final BookmarkDrawer bookmarks;
    final BrowserActivity activity;
    private final LayoutInflater inflater;

    public BookmarkImporter(BrowserActivity activity, BookmarkDrawer bookmarkView) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.bookmarks = bookmarkView;
    }

    // Asks how the chosen file should be imported.
    static void showImportConfirmDialog(BookmarkImporter importer, AlertDialog dialog, File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(importer.activity);
        View view = importer.activity.getLayoutInflater().inflate(R.layout.bookmark_import_confirm, null);
        builder.setView(view);
        AlertDialog confirmDialog = builder.create();
        // Yes and No both receive the file, the confirm dialog and the dialog it was opened from,
        // so either can close both. Cancel gets only the importer and the confirm dialog.
        view.findViewById(R.id.yes).setOnClickListener(new ImportConfirmYesListener(importer, file, confirmDialog, dialog));
        view.findViewById(R.id.no).setOnClickListener(new ImportConfirmNoListener(importer, file, confirmDialog, dialog));
        view.findViewById(R.id.cancel).setOnClickListener(new ImportConfirmCancelListener(importer, confirmDialog));
        confirmDialog.show();
    }

    static void showRenameDialog(BookmarkImporter importer, TextView exportName) {
        // The old name is read before the dialog is built, because the selection logic below
        // depends on its length.
        String oldName = exportName.getText().toString();
        AlertDialog.Builder dialog = new AlertDialog.Builder(importer.activity);
        LinearLayout layout = new LinearLayout(importer.activity);
        // The padding below is in raw pixels, not dp.
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(60, 10, 60, 0);
        dialog.setTitle("Rename File");
        EditText newName = new EditText(importer.activity);
        newName.setHint("enter name");
        newName.setText(exportName.getText().toString());
        newName.setSingleLine();
        layout.addView(newName);
        dialog.setView(layout);
        // RenameOkListener gets both the shown name view and the input field, so it can copy the
        // typed text across.
        dialog.setPositiveButton("OK", new RenameOkListener(importer, exportName, newName));
        dialog.setNegativeButton("Cancel", new RenameCancelListener(importer, newName));
        dialog.show();
        // Selection is applied after show(). For "bookmarks.txt" (13 chars) it covers 0 to 9, so
        // typing replaces "bookmarks" and keeps ".txt"; any other name is fully selected.
        if (oldName.endsWith(".txt")) {
            newName.setSelection(0, oldName.length() - 4);
        } else {
            newName.selectAll();
        }
        // Posted, so the keyboard request runs after show() has returned and the field is inside a
        // shown window.
        MainThreadHandler.post(new ShowKeyboardRunnable2(importer, newName));
    }

    public final void showExportDialog() {
        View exportLayout = this.inflater.inflate(R.layout.export_bar, null);
        // Neither button takes layout space in this dialog.
        exportLayout.findViewById(R.id.cancel_export).setVisibility(View.GONE);
        // Visibility GONE removes these buttons from the layout entirely, so they also take no
        // room.
        exportLayout.findViewById(R.id.export_here).setVisibility(View.GONE);
        TextView textView = (TextView) exportLayout.findViewById(R.id.export_name);
        textView.setOnClickListener(new ExportNameClickListener(this, textView));
        // ExportDialogCallback gets the name view, which the rename dialog may have changed by the
        // time the action button is pressed.
        new ActionDialog(this.activity, new ExportDialogCallback(this, textView)).setView(exportLayout).setTitle("Kirim penanda").setButtonText("KIRIM DISINI").prepare().show();
    }

    public final void showImportDialog() {
        // The content view is built by ImportDialogContent from this importer; the only button
        // label set here is "BATAL".
        new ActionDialog(this.activity, new ImportDialogCallback(this)).setView(new ImportDialogContent(this)).setButtonText("BATAL").setTitle("Ambil penanda").prepare().show();
    }

    /**
     * Queries Chrome's bookmark provider for title and url, keeping only rows where bookmark = 1.
     * Each row is added to a new folder named "chrome" under the drawer's root.
     */
    public final void importChromeBookmarks() {
        BookmarkFolder chromeBookmarks = new BookmarkFolder(this.bookmarks.getRootFolder(), "chrome");
        String[] projection = new String[]{"title", "url"};
        Uri uri = Uri.parse("content://com.android.chrome.browser/bookmarks");
        // Columns are read by index below, so title must stay first and url second in projection.
        Cursor cursor = this.activity.getContentResolver().query(uri, projection, "bookmark = 1", null, null);
        // A null cursor means the provider could not be queried; the user sees the same toast as
        // for an empty result.
        if (cursor == null) {
            DimensionUtils.showToast(this.activity, "No bookmarks found");
            return;
        }
        if (cursor.moveToFirst()) {
            do {
                // The two trailing constructor arguments are passed as null for every imported
                // item.
                chromeBookmarks.addItem(new BookmarkItem(cursor.getString(0), cursor.getString(1), null, null));
            } while (cursor.moveToNext());
        }
        // Closed before the count check, since only the folder is read after this point.
        cursor.close();
        // The folder is added to the root and saved only when it holds more than one item. With
        // zero or one item the root is left unchanged and "No bookmarks found" is shown.
        if (chromeBookmarks.getItems().size() > 1) {
            this.bookmarks.getRootFolder().addItem(chromeBookmarks);
            // Kept at once, so the import outlives a restart.
            this.bookmarks.saveBookmarks(null);
            DimensionUtils.showToast(this.activity, "Chrome bookmarks import success");
            return;
        }
        DimensionUtils.showToast(this.activity, "No bookmarks found");
    }
}
