/*
 * Passes touches on the corner handle to XWindow.handleResize with the holder view. Its boolean
 * result marks the event as consumed or not.
 */
package com.rentenix.browseralam.window;

import android.view.MotionEvent;
import android.view.View;

/**
 * Resizes the window by its corner, within its limits.
 */
final class WindowResizeTouchListener implements View.OnTouchListener
{
    final WindowView holder;

    WindowResizeTouchListener(WindowView holder)
    {
        super();
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return holder.window.handleResize(holder, motionevent);
    }
}
