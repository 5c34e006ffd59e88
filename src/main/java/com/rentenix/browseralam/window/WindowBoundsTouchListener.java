/*
 * Passes touches on the window bounds to the XWindow with the holder's id and the holder itself.
 * The returned boolean tells Android whether the event was consumed.
 */
package com.rentenix.browseralam.window;

import android.view.MotionEvent;
import android.view.View;

final class WindowBoundsTouchListener implements View.OnTouchListener
{
    final WindowView holder;

    WindowBoundsTouchListener(WindowView view)
    {
        super();
        this.holder = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        return holder.window.handleWindowTouch(holder.id, holder, event);
    }
}
