/*
 * Moves the browser into a floating SpeedWindow. The activity stores its root container's parent
 * and puts itself in a static field, then detaches the web and UI views. It closes any open
 * SpeedWindow, shows a new one and sends the user to the home screen.
 */
package com.rentenix.browseralam.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.rentenix.browseralam.window.SpeedWindow;
import com.rentenix.browseralam.window.XWindow;

final class FloatingWindowClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    FloatingWindowClickListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // Move the browser into a floating window and return to the home screen
        activity.rootParent = (ViewGroup) activity.rootContainer.getParent();
        // Static field through which other code can reach this activity while the browser is
        // windowed.
        BrowserActivity.windowedInstance = activity;
        activity.webViewManager.detachViews();
        activity.uiController.detachViews();
        XWindow.closeAll(activity.appContext, SpeedWindow.class);
        XWindow.show(activity.appContext, SpeedWindow.class);
        // Launching the HOME category intent brings the home screen to the front.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
