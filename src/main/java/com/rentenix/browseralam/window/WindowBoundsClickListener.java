/*
 * Forwards clicks on the window's bounds view to its XWindow, passing the holder's id rather than
 * the clicked view.
 */
package com.rentenix.browseralam.window;

import android.view.View;

final class WindowBoundsClickListener implements View.OnClickListener
{
    final WindowView holder;

    WindowBoundsClickListener(WindowView view)
    {
        super();
        this.holder = view;
    }

    @Override
    public final void onClick(View view)
    {
        holder.window.handleWindowClick(holder.id);
    }
}
