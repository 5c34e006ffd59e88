/*
 * Forwards MediaPlayer completion to the browser activity. onError returns false, which
 * MediaPlayer treats as unhandled, so it then reports completion and the same activity callback
 * runs.
 */
package com.rentenix.browseralam.activity;

import android.media.MediaPlayer;

final class VideoPlaybackListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    final BrowserActivity activity;

    private VideoPlaybackListener(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    VideoPlaybackListener(BrowserActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.activity.onMediaCompleted();
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        return false;
    }

}
