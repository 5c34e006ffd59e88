/*
 * Runs floating browser windows over other apps as a started service. Each start command builds
 * one WindowView with a fresh id, files it under the concrete subclass in the shared
 * windowRegistry and adds it to the window manager. The views' listeners then call back here to
 * move, resize, focus and close them. A change to a window's params reaches the screen only
 * through refresh. Drag state (touchX, touchY, start) lives in the service, so it follows one
 * gesture at a time.
 */
package com.rentenix.browseralam.window;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.util.DimensionUtils;

/**
 * A service that shows floating windows over other apps: each start adds one to the window
 * manager and to windowRegistry, and the windows' listeners come here to move, resize, focus,
 * close and maximize them. The service stops with its last window.
 */
public abstract class XWindow extends Service {
    /**
     * Static, so every XWindow subclass shares it; windows are kept apart by the subclass's Class
     * key.
     */
    public static WindowRegistry windowRegistry = new WindowRegistry();
    /**
     * Shared by all subclasses and only increased, so ids count up from 0 across every window the
     * process opens.
     */
    private static int nextId;
    WindowManager windowManager;
    // The window last touched, which has the focus and which the redraw handler updates.
    WindowView current;
    private WindowRedrawHandler redrawHandler;
    private float touchX, touchY;
    /**
     * Window x, y, width and height as they were at ACTION_DOWN; each move adds the finger's
     * offset to these, not to the live params.
     */
    private int[] start;

    /**
     * The window's parameters, with the limits its corner resizes it within.
     */
    public static final class XLayoutParams extends WindowManager.LayoutParams {
        public int minWidth, minHeight, maxWidth, maxHeight;

        /**
         * bounds is read as width, height, x, y. Not focusable, so keys go to the app beneath
         * until a tap clears the flag. Not touch modal, so touches outside pass through. Watch
         * outside touch, so ACTION_OUTSIDE reaches handleWindowTouch. API 26 and up take
         * TYPE_APPLICATION_OVERLAY, older ones TYPE_PHONE.
         */
        XLayoutParams(int[] bounds, int displayWidth, int displayHeight) {
            super(bounds[0], bounds[1], Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
                    FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
            x = bounds[2];
            y = bounds[3];
            // Top-left gravity makes x and y offsets from the screen's top-left corner, which the
            // drag arithmetic in track relies on.
            gravity = Gravity.TOP | Gravity.LEFT;
            minWidth = DimensionUtils.dpToPx(160);
            minHeight = DimensionUtils.dpToPx(120);
            maxWidth = displayWidth;
            maxHeight = displayHeight;
        }
    }

    /**
     * Every call is one start command, and onStartCommand opens one window per command, so two
     * calls give two windows.
     */
    public static void show(Context context, Class<? extends XWindow> service) {
        context.startService(new Intent(context, service));
    }

    public static void closeAll(Context context, Class<? extends XWindow> service) {
        for (Object id : windowRegistry.getWindowKeysForService(service)) {
            WindowView view = windowRegistry.lookup((Integer) id, service);
            view.window.closeWindow(view.id);
        }
    }

    // Stops the service once it has no window left.
    static void stopIfEmpty(XWindow window) {
        // Keyed by the runtime class, so one subclass's windows never keep another subclass's
        // service running.
        if (windowRegistry.getWindowKeysForService(window.getClass()).isEmpty()) {
            window.stopSelf();
        }
    }

    // What the window holds.
    abstract View createBody(WindowView window);

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.init(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        redrawHandler = new WindowRedrawHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Windows over other apps need the user's leave: without it the screen that gives it
        // opens and the browser keeps its page.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            BrowserActivity.getInstance().onWindowClosed();
            stopIfEmpty(this);
            // If the system kills the service it is not recreated, so no window comes back without
            // a new start.
            return START_NOT_STICKY;
        }
        WindowView view = new WindowView(this, nextId++);
        // The registry maps each subclass to a SparseArray from window id to view, created with
        // the subclass's first window.
        SparseArray windows = (SparseArray) windowRegistry.registry.get(getClass());
        if (windows == null) {
            windows = new SparseArray();
            windowRegistry.registry.put(getClass(), windows);
        }
        windows.put(view.id, view);
        windowManager.addView(view, view.params);
        // Set only after addView, so refresh never calls updateViewLayout on a view the window
        // manager does not hold yet.
        view.state = 1;
        return START_NOT_STICKY;
    }

    final void refresh(WindowView view) {
        if (view != null && view.state != 0) {
            windowManager.updateViewLayout(view, view.params);
        }
    }

    /**
     * Matches by identity: only the window holding this very params object is refreshed.
     */
    final void updateLayout(XLayoutParams params) {
        for (Object id : windowRegistry.getWindowKeysForService(getClass())) {
            WindowView view = windowRegistry.lookup((Integer) id, getClass());
            if (view.params == params) {
                refresh(view);
            }
        }
    }

    // A tap gives the window the focus, so that it takes typing; a touch outside takes it away.
    final void handleWindowClick(int id) {
        setFocus(windowRegistry.lookup(id, getClass()), true);
    }

    final boolean handleWindowTouch(int id, WindowView view, MotionEvent event) {
        // Any other event returns false so it goes on to the window's own views.
        if (event.getActionMasked() != MotionEvent.ACTION_OUTSIDE) {
            return false;
        }
        setFocus(view, false);
        return true;
    }

    /**
     * Clearing FLAG_NOT_FOCUSABLE lets the window take the keyboard; the flag only reaches the
     * screen through the refresh at the end. Dropping focus leaves current unchanged.
     */
    private void setFocus(WindowView view, boolean focus) {
        if (focus) {
            current = view;
            view.params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            view.params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        refresh(view);
    }

    // A drag on the title moves the window, on the corner resizes it within its limits; while the
    // finger moves, the redraw handler pushes the new bounds.
    final boolean handleTouch(WindowView view, MotionEvent event) {
        return track(view, event, false);
    }

    final boolean handleResize(WindowView view, MotionEvent event) {
        return track(view, event, true);
    }

    /**
     * Raw screen coordinates are used because the window moves under the finger, so coordinates
     * relative to it would shift. Example: down at (300, 500) with x 100 and y 200, then a move to
     * (350, 480), gives dx 50 and dy -20. That puts the window at (150, 180), or in resize mode
     * asks for the start width plus 50 and the start height minus 20.
     */
    private boolean track(WindowView view, MotionEvent event, boolean resize) {
        XLayoutParams params = view.params;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getRawX();
                touchY = event.getRawY();
                start = new int[]{params.x, params.y, params.width, params.height};
                setFocus(view, true);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - touchX);
                int dy = (int) (event.getRawY() - touchY);
                if (resize) {
                    view.createSizer().setSize(start[2] + dx, start[3] + dy);
                } else {
                    params.x = start[0] + dx;
                    params.y = start[1] + dy;
                }
                redrawHandler.schedule();
                break;
            default:
                // Up, cancel and any other action drop a pending redraw and push the final bounds
                // at once, so the last position is always applied.
                redrawHandler.cancel();
                refresh(view);
        }
        return true;
    }

    final void closeWindow(int id) {
        WindowView view = windowRegistry.lookup(id, getClass());
        if (view != null) {
            // Unknown ids are ignored. The view fades over 150 ms, and the listener, given the
            // service, the view and the id, acts when the fade ends.
            view.animate().alpha(0f).setDuration(150).setListener(new RemoveViewEndListener(this, view, id));
        }
    }

    // The browser has its page back: the maximized windows fade out and the service ends.
    final void finishMaximize() {
        for (Object id : windowRegistry.getWindowKeysForService(getClass())) {
            WindowView view = windowRegistry.lookup((Integer) id, getClass());
            // Each window leaves the registry before its fade starts, so the stopIfEmpty call
            // below finds none of them even while they are still fading.
            windowRegistry.removeData(view.id, getClass());
            view.animate().alpha(0f).setDuration(150).setListener(new FadeOutEndListener(this, view));
        }
        stopIfEmpty(this);
    }
}
