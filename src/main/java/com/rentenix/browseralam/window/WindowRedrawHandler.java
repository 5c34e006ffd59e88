/*
 * Drives repeated redraws of a window: schedule starts a message loop that refreshes the window's
 * current content and updates the browser activity, and cancel stops that loop.
 */
package com.rentenix.browseralam.window;

import android.os.Handler;
import android.os.Message;

import com.rentenix.browseralam.activity.BrowserActivity;

final class WindowRedrawHandler extends Handler
{
	final XWindow window;
	/**
	 * Lets repeated schedule calls post only one message; it stays true until cancel.
	 */
	private boolean scheduled;
	
	public WindowRedrawHandler(XWindow window)
    {
        super();
        this.window = window;
    }

    public final void schedule()
    {
        if (!scheduled)
        {
            scheduled = true;
            sendEmptyMessageDelayed(1, 32);
        }
    }

    public final void cancel()
    {
        removeMessages(1);
        scheduled = false;
        // One last activity update runs after the loop stops.
        BrowserActivity.getInstance().updateWindow();
    }

    // Refreshes the window and re-posts itself every 32 ms until cancelled
    @Override
    public final void handleMessage(Message msg)
    {
        window.refresh(window.current);
        BrowserActivity.getInstance().updateWindow();
        sendEmptyMessageDelayed(1, 32);
    }
}
