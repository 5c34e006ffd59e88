/*
 * Builds the view of one floating window from the floating_window layout and wires its touch and
 * click handling. The constructor takes the screen size first, because the stored window bounds
 * are computed from it, then inflates the layout, finds the title, and only after that asks the
 * owning XWindow for the body, since the body code may write the title. Each listener receives
 * this view and works through its fields: params, the display size and title.
 */
package com.rentenix.browseralam.window;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;

/**
 * One floating window: a title to drag, maximize and close buttons, the body its service fills
 * and a corner to resize it by.
 */
public final class WindowView extends FrameLayout {
    final XWindow window;
    final int id;
    // 1 while in the window manager, 0 once removed.
    int state;
    /**
     * Read once when the window is built, so the window keeps these values after a rotation.
     */
    final int displayWidth;
    final int displayHeight;
    final XWindow.XLayoutParams params;
    final TextView title;

    WindowView(XWindow window, int id) {
        super(window);
        this.window = window;
        this.id = id;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        // The stored bounds are fitted to this screen's size.
        params = new XWindow.XLayoutParams(AppSettings.getInstance().getWindowBounds(displayWidth, displayHeight), displayWidth, displayHeight);
        LayoutInflater.from(window).inflate(R.layout.floating_window, this);
        // Found before createBody runs below, because the body code writes the page title into it.
        title = (TextView) findViewById(R.id.window_text);
        FrameLayout body = (FrameLayout) findViewById(R.id.window_body);
        // The body fills all of its container.
        body.addView(window.createBody(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        findViewById(R.id.window_title).setOnTouchListener(new WindowDragTouchListener(this));
        findViewById(R.id.window_resize).setOnTouchListener(new WindowResizeTouchListener(this));
        findViewById(R.id.window_close).setOnClickListener(new WindowCloseClickListener(this));
        findViewById(R.id.window_maximize).setOnClickListener(new MaximizeClickListener(this, body));
        // Clicks and touches on the window's outer area go to these two listeners.
        setOnClickListener(new WindowBoundsClickListener(this));
        setOnTouchListener(new WindowBoundsTouchListener(this));
    }

    public WindowSizer createSizer() {
        // A new sizer on every call, each working on this window.
        return new WindowSizer(this);
    }

    public XWindow.XLayoutParams getWindowParams() {
        return params;
    }
}
