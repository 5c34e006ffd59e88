/*
 * Slides the bottom drawer by the given offset and fades out the home button, each over 200 ms.
 * SlideOutEndListener finishes the work when the fade ends.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class SlideOutClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    final int offset;

    SlideOutClickListener(BrowserActivity act, int off) {
        activity = act;
        offset = off;
    }

    @Override
    public final void onClick(View v) {
        // The default callback is restored at once, before either animation runs.
        activity.activeCallback = activity.defaultCallback;
        activity.bottomDrawerView.animate().translationY(offset).setDuration(200).setInterpolator(activity.interpolator);
        activity.homeButton.animate().alpha(0.0f).setDuration(200).setStartDelay(50).setInterpolator(activity.interpolator).setListener(new SlideOutEndListener(this));
    }
}
