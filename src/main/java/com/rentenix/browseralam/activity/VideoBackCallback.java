/*
 * Installed as the back action while a video plays; it hands the whole job to the activity's
 * media-completion step.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.callback.ActionCallback;

/**
 * Back while a video plays over the page: the player goes and the page shows again.
 */
final class VideoBackCallback implements ActionCallback {
    final BrowserActivity activity;

    VideoBackCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.onMediaCompleted();
    }
}
