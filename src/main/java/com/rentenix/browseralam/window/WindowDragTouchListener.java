/*
 * Hands each touch on the drag area to XWindow.handleTouch with the holder view. The returned
 * value decides whether Android treats the event as consumed.
 */
package com.rentenix.browseralam.window;

import android.view.MotionEvent;
import android.view.View;

final class WindowDragTouchListener implements View.OnTouchListener
{
    final WindowView holder;

    WindowDragTouchListener(WindowView holder)
    {
        super();
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return holder.window.handleTouch(holder, motionevent);
    }
}
