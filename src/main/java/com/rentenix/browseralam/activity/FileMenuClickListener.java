/*
 * One listener serves both the menu button and the popup's rows, told apart by view id. A tap on
 * the button wires the popup's three rows to this same listener and shows the popup under the
 * button. A tap on a row runs that row's action and then dismisses the popup.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.controller.TaskRunner;

import java.io.File;
import java.util.ArrayList;

/**
 * The file toolbar's menu button opens the menu; its rows make a new folder, start edit mode, or
 * measure the sizes of the folders listed.
 */
final class FileMenuClickListener implements View.OnClickListener {
    final ToolbarActions panel;

    FileMenuClickListener(ToolbarActions panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.file_menu:
                View menu = panel.menuPopup.getContentView();
                menu.findViewById(R.id.menu_new_folder).setOnClickListener(this);
                menu.findViewById(R.id.menu_select).setOnClickListener(this);
                menu.findViewById(R.id.menu_sizes).setOnClickListener(this);
                panel.menuPopup.showAsDropDown(view);
                // Return instead of break, so the popup just shown is not dismissed at the end.
                return;
            case R.id.menu_new_folder:
                panel.showNameDialog("New Folder", "New Folder", null);
                break;
            case R.id.menu_select:
                panel.enterEditMode();
                panel.fileAdapter.notifyDataSetChanged();
                break;
            default:
                // Any other id, the sizes row among them, starts a FolderLoadTask for the current
                // folder with an empty hidden list.
                TaskRunner.execute(new FolderLoadTask(panel, new File(panel.currentEntry.path), new ArrayList<Integer>()));
                break;
        }
        panel.menuPopup.dismiss();
    }
}
