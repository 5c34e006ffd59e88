/*
 * Touch listener handed out by WebViewTouchHelper for a pull gesture. Each move shifts the page by
 * half the downward distance from the start point, with a cap. On release or cancel it removes
 * itself and animates back to the starting translation. A release past the threshold also posts
 * the helper's reload.
 */
package com.rentenix.browseralam.touch;

import android.view.MotionEvent;
import android.view.View;

import com.rentenix.browseralam.controller.MainThreadHandler;

/**
 * Moves the page down with half the pull and puts it back on release; a pull past the threshold
 * posts the reload once the page is back.
 */
final class PullTouchListener implements View.OnTouchListener {
    final WebViewTouchHelper helper;

    PullTouchListener(WebViewTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onTouch(View page, MotionEvent event) {
        // startTouch resets this to NaN, so the page's translation is captured only on the first
        // event of each gesture.
        if (Float.isNaN(helper.startTranslation)) {
            helper.startTranslation = page.getTranslationY();
        }
        // Upward movement counts as zero; e.g. 300 px down gives a pull of 150.
        float pull = Math.max(0f, event.getRawY() - helper.startY) * 0.5f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Capped at 1.5 × threshold: with threshold 100, a pull of 200 shows as 150.
                page.setTranslationY(helper.startTranslation + Math.min(pull, helper.threshold * 1.5f));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The page gets its touches back for the next gesture.
                page.setOnTouchListener(null);
                page.animate().translationY(helper.startTranslation).setDuration(200L);
                // A cancel never reloads. A release reloads when the halved distance reaches the
                // threshold, so with threshold 100 the finger must travel 200 px.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pull >= helper.threshold) {
                    // The delay equals the 200 ms return animation, so the reload starts once the
                    // page is back.
                    MainThreadHandler.postDelayed(helper.reloadTask, 200L);
                }
                break;
            default:
                break;
        }
        // Consumes every event so the page does not scroll during the pull.
        return true;
    }
}
