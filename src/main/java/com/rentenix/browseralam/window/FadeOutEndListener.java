/*
 * Finishes hiding a floating window: once the fade-out ends, its view leaves the window manager,
 * its state resets to 0 and the browser activity is told.
 */
package com.rentenix.browseralam.window;

import android.animation.Animator;

import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.animation.AnimatorAdapter;

final class FadeOutEndListener extends AnimatorAdapter
{
	final XWindow window;
    final WindowView view;

    FadeOutEndListener(XWindow window, WindowView view)
    {
        super();
        this.window = window;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        window.windowManager.removeView(view);
        view.state = 0;
        ((BrowserActivity)view.getTag()).onWindowHidden();
    }
}
