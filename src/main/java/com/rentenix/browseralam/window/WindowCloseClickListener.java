/*
 * When clicked, closes the holder's window by id through its XWindow, then notifies the browser
 * activity singleton.
 */
package com.rentenix.browseralam.window;

import android.view.View;

import com.rentenix.browseralam.activity.BrowserActivity;

final class WindowCloseClickListener implements View.OnClickListener
{
    final WindowView holder;

    WindowCloseClickListener(WindowView view)
    {
        super();
        this.holder = view;
    }

    @Override
    public final void onClick(View view)
    {
        holder.window.closeWindow(holder.id);
        // Called only after closeWindow has been asked to close the window.
        BrowserActivity.getInstance().onWindowClosed();
    }
}
