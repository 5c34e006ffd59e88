/*
 * Click listener for the drawer's edit dialog; it only dismisses the dialog and writes nothing
 * back.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

/**
 * Closes the drawer's edit dialog without saving.
 */
final class DialogCancelListener implements View.OnClickListener {
    final BookmarkDrawer drawer;

    DialogCancelListener(BookmarkDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onClick(View view) {
        drawer.editDialog.dismiss();
    }
}
