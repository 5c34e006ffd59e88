/*
 * Handles the maximize button: saves the floating window's bounds, hides a view, stretches the
 * window over the display and starts MainActivity. It then posts a LayoutWaitRunnable that waits
 * for the new size before finishing.
 */
package com.rentenix.browseralam.window;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.activity.MainActivity;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.util.DimensionUtils;

final class MaximizeClickListener implements View.OnClickListener
{
    final WindowView holder;
    final View view;

    MaximizeClickListener(WindowView holder, View view)
    {
        super();
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked)
    {
    	XWindow.XLayoutParams lp = holder.getWindowParams();
    	// Bounds are stored as width, height, x, y, before the params are changed below.
    	int[] bounds = new int[] { lp.width, lp.height, lp.x, lp.y };
    	AppSettings.getInstance().saveWindowBounds(bounds);
        view.setVisibility(View.GONE);
        // Stretch the window over the whole display, shifted up by the title bar height
        WindowSizer sizer = holder.createSizer();
        if (sizer.params != null) {
            sizer.params.x = 0;
            // The offset is negative, so the window starts above the top edge of the display.
            sizer.params.y = -DimensionUtils.dpToPx(40);
            sizer.params.width = sizer.owner.displayWidth;
            // Since y is negative, subtracting it adds 40 dp: the height becomes the display
            // height plus 40 dp, the value LayoutWaitRunnable waits for.
            sizer.params.height = sizer.owner.displayHeight - sizer.params.y;
        }
        sizer.apply();
        BrowserActivity.getInstance().prepareForMaximize();
        Intent intent = new Intent(holder.getContext().getApplicationContext(), MainActivity.class);
        // Android requires this flag when an activity is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        holder.getContext().getApplicationContext().startActivity(intent);
        Handler handler = new Handler();
        handler.postDelayed(new LayoutWaitRunnable(this, handler), 10L);
    }
}
