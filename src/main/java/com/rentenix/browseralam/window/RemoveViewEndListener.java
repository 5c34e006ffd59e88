/*
 * When a close animation ends, removes the window's view, resets its state and drops its id from
 * the registry under the window's class. It then calls XWindow.stopIfEmpty and
 * stopForeground(true).
 */
package com.rentenix.browseralam.window;

import android.animation.Animator;

import com.rentenix.browseralam.animation.AnimatorAdapter;

final class RemoveViewEndListener extends AnimatorAdapter
{
	final XWindow window;
    final WindowView view;
    final int id;

    RemoveViewEndListener(XWindow window, WindowView view, int id)
    {
        super();
        this.window = window;
        this.view = view;
        this.id = id;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // A failed removal is only logged, so the state reset and registry cleanup below still
        // run.
        try {
        	window.windowManager.removeView(view);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        view.state = 0;
        XWindow.windowRegistry.removeData(id, window.getClass());
        XWindow.stopIfEmpty(window);
        window.stopForeground(true);
    }
}
