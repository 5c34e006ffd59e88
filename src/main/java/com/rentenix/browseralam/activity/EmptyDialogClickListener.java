/*
 * Dialog button listener with an empty body, for a button whose click needs no action of its own.
 */
package com.rentenix.browseralam.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    EmptyDialogClickListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
