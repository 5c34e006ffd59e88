/*
 * A ListView filled once, at construction. It scans the external storage root, keeps the regular
 * files that BookmarkDrawer accepts, and shows their names. A tap hands the matching File and the
 * hosting dialog to BookmarkImporter.showImportConfirmDialog.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rentenix.browseralam.activity.BookmarkDrawer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The import dialog's list: the bookmark files at the top of the storage. A tap asks how to
 * import the file.
 */
final class ImportDialogContent extends ListView implements AdapterView.OnItemClickListener {
    final BookmarkImporter importer;
    private final List<File> files = new ArrayList<>();

    ImportDialogContent(BookmarkImporter importer) {
        super(importer.activity);
        this.importer = importer;
        List<String> names = new ArrayList<>();
        File[] found = Environment.getExternalStorageDirectory().listFiles();
        // listFiles returns null when the folder can't be listed, and the list then stays empty.
        if (found != null) {
            for (File file : found) {
                if (file.isFile() && BookmarkDrawer.isBookmarkFile(file)) {
                    // files and names grow together, so a list position indexes the same File in
                    // files.
                    files.add(file);
                    names.add(file.getName());
                }
            }
        }
        setAdapter(new ArrayAdapter<>(importer.activity, android.R.layout.simple_list_item_1, names));
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The view's tag is cast to the AlertDialog that holds this list, so it must be set to
        // that dialog before taps arrive.
        BookmarkImporter.showImportConfirmDialog(importer, (AlertDialog) getTag(), files.get(position));
    }
}
