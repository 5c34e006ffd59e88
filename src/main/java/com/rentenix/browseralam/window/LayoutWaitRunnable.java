/*
 * Polls every 20 ms after a maximize click until the window's layout params match the maximized
 * size, then shows the hidden view again, turns floating mode off and has the window finish
 * maximizing. It keeps the listener that posted it and reposts itself on the same handler.
 */
package com.rentenix.browseralam.window;

import android.os.Handler;
import android.view.View;

import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.util.DimensionUtils;

final class LayoutWaitRunnable implements Runnable
{
	final MaximizeClickListener owner;
    final Handler handler;
    final int targetHeight;
    final int targetWidth;

    LayoutWaitRunnable(MaximizeClickListener listener, Handler handler)
    {
        super();
        owner = listener;
        // Matches the height MaximizeClickListener sets, which is the display height plus the same
        // 40 dp value.
        targetHeight = owner.holder.displayHeight + DimensionUtils.dpToPx(40);
        targetWidth = owner.holder.displayWidth;
        this.handler = handler;
    }

    // Polls until the window has reached its maximized size
    @Override
    public final void run()
    {
    	XWindow.XLayoutParams lp = owner.holder.getWindowParams();
        // While the activity reports busy, the size is not checked; the runnable just retries in
        // 20 ms.
        if (BrowserActivity.getInstance().isBusy()) {
            handler.postDelayed(this, 20L);
        } else {
	        // Both dimensions must match exactly, so any other size keeps the polling going.
	        if (lp.height == targetHeight && lp.width == targetWidth) {
	            owner.view.setVisibility(View.VISIBLE);
	            BrowserActivity.getInstance().setFloating(false);
	            ((XWindow)owner.holder.getContext()).finishMaximize();
	        } else
	        	handler.postDelayed(this, 20L);
        }
    }
}
