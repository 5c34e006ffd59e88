/*
 * Shared state of a pull gesture for PullTouchListener: the start y, the starting translation, the
 * reload runnable and the pull threshold. startTouch must be called when a gesture begins, before
 * the listener from getTouchListener sees its events.
 */
package com.rentenix.browseralam.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pull to refresh: the page container hands it a downward pull that starts at the top of the
 * page. The page follows the finger; released far enough down, it reloads.
 */
public final class WebViewTouchHelper {
    final Runnable reloadTask;
    final int threshold;
    float startY;
    float startTranslation;
    /**
     * Created once and reused for every gesture.
     */
    private final View.OnTouchListener touchListener = new PullTouchListener(this);

    public WebViewTouchHelper(Runnable reloadTask, int threshold) {
        this.reloadTask = reloadTask;
        this.threshold = threshold;
    }

    public void startTouch(MotionEvent event) {
        startY = event.getRawY();
        // NaN marks the translation as not yet captured; the listener fills it on its first event.
        startTranslation = Float.NaN;
    }

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }
}
