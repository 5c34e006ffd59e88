/*
 * Handler callback for the link dialog. The message's data bundle carries the link text under
 * "title", and each message sets a new CopyTextClickListener with that text on the copy-text row.
 */
package com.rentenix.browseralam.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Takes the text of a long-pressed link, which the page hands over after the link dialog opens,
 * and gives it to the dialog's copy-text row.
 */
final class LinkTextCallback implements Handler.Callback {
    final BrowserActivity activity;
    final View copyTextRow;

    LinkTextCallback(BrowserActivity activity, View copyTextRow) {
        this.activity = activity;
        this.copyTextRow = copyTextRow;
    }

    @Override
    public final boolean handleMessage(Message message) {
        copyTextRow.setOnClickListener(new CopyTextClickListener(activity, message.getData().getString("title")));
        return true;
    }
}
