/*
 * Prepares a size change on a window's layout params and pushes it with apply. setSize clamps
 * width and height to the params' min and max and returns this for chaining.
 */
package com.rentenix.browseralam.window;

public final class WindowSizer
{
	final WindowView owner;
    XWindow.XLayoutParams params;
    float offsetX;
    float offsetY;

    public WindowSizer(WindowView view)
    {
        super();
        this.owner = view;
        params = view.getWindowParams();
        offsetX = 0.0F;
        offsetY = 0.0F;
    }

    public final WindowSizer setSize(int width, int height)
    {
        params.width = width;
        params.height = height;
        
        int maxWidth = params.maxWidth;
        int maxHeight = params.maxHeight;
        int minWidth = params.minWidth;
        int minHeight = params.minHeight;
        // Max wins if min exceeds max. For example, with min 100 and max 800, a width of 50
        // becomes 100 and a width of 900 becomes 800.
        params.width = Math.min(Math.max(params.width, minWidth), maxWidth);
        params.height = Math.min(Math.max(params.height, minHeight), maxHeight);
        
        return this;
    }

    public final void apply()
    {
        owner.window.updateLayout(params);
    }
}
