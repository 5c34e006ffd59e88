/*
 * Tests the floating window mode. floatBrowser opens a page in MainActivity, picks the page menu's
 * window item, checks that the home screen is launched and stops the activity. It then creates and
 * starts the SpeedWindow service from the intent that the item started. windows and window collect
 * the WindowView instances the service added to the shadow window manager, and drag sends a down,
 * move and up gesture. setUp gives XWindow a fresh static WindowRegistry before every test.
 */
package com.rentenix.browseralam.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.window.SpeedWindow;
import com.rentenix.browseralam.window.WindowRegistry;
import com.rentenix.browseralam.window.WindowView;
import com.rentenix.browseralam.window.XWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
    ActivityController<MainActivity> controller;
    BrowserActivity browser;
    WebView page;
    SpeedWindow service;

    @Before
    public void setUp() {
        XWindow.windowRegistry = new WindowRegistry();
    }

    // The page menu's floating window item, then the service that it starts.
    void floatBrowser(boolean allowed) {
        // The overlay permission decides whether the service shows a window or sends the user to
        // the settings screen.
        ShadowSettings.setCanDrawOverlays(allowed);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://page.test/"))).setup();
        browser = controller.get();
        idle();
        page = browser.currentTab.getWebView();
        browser.findViewById(R.id.page_menu).performClick();
        browser.popupWindow.getContentView().findViewById(R.id.menu_window).performClick();
        assertTrue(shadowOf(browser).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The activity is paused and stopped before the service runs, as it would be once the home
        // screen comes up; later tests restart it to see the page come back.
        controller.pause().stop();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is driven by hand: created, then given the captured intent with flags 0 and
        // start id 1.
        service = Robolectric.buildService(SpeedWindow.class, start).create().startCommand(0, 1).get();
        idle();
    }

    List<WindowView> windows() {
        List<WindowView> windows = new ArrayList<>();
        WindowManager manager = (WindowManager) service.getSystemService(WindowManager.class);
        // Only WindowView instances are kept; any other view the manager holds is skipped.
        for (View view : ((ShadowWindowManagerImpl) shadowOf(manager)).getViews()) {
            if (view instanceof WindowView) {
                windows.add((WindowView) view);
            }
        }
        return windows;
    }

    WindowView window() {
        List<WindowView> windows = windows();
        assertEquals(1, windows.size());
        return windows.get(0);
    }

    void drag(View view, int dx, int dy) {
        // Every event lands 10 px inside the view, and the move and up events are shifted by dx
        // and dy, so the gesture moves by exactly that amount.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(view, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
        idle();
    }

    @Test
    public void menuItemShowsThePageInAWindowThatMovesResizesAndTakesFocus() {
        floatBrowser(true);
        WindowView window = window();
        // The page's WebView now sits three parents below the window, and the activity's
        // rootContainer is detached while the window holds the page.
        assertSame(window, page.getParent().getParent().getParent());
        assertSame(null, browser.rootContainer.getParent());

        XWindow.XLayoutParams params = window.getWindowParams();
        int x = params.x;
        int y = params.y;
        // Dragging the title bar by (50, 100) moves x and y by the same amounts.
        drag(window.findViewById(R.id.window_title), 50, 100);
        assertEquals(x + 50, params.x);
        assertEquals(y + 100, params.y);

        int width = params.width;
        // Shrinking the width by 40 with the resize handle leaves x where it was.
        drag(window.findViewById(R.id.window_resize), -40, 30);
        assertEquals(width - 40, params.width);
        assertEquals(x + 50, params.x);
        // An oversized drag is clamped, with the width held at maxWidth and the height at
        // minHeight.
        drag(window.findViewById(R.id.window_resize), 100000, -100000);
        assertEquals(params.maxWidth, params.width);
        assertEquals(params.minHeight, params.height);

        // A touch outside makes the window non-focusable, and a click on it makes it focusable
        // again.
        touch(window, MotionEvent.ACTION_OUTSIDE, -5, -5);
        assertNotEquals(0, params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.performClick();
        assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Test
    public void maximizeBringsTheBrowserBackWithItsTabs() {
        floatBrowser(true);
        WindowView window = window();
        XWindow.XLayoutParams params = window.getWindowParams();
        // The bounds are stored as width, height, x, y, the same order that getWindowBounds
        // returns them in.
        int[] before = {params.width, params.height, params.x, params.y};
        window.findViewById(R.id.window_maximize).performClick();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The browser reports busy and the window stays until the activity is resumed with the
        // maximize intent.
        assertTrue(browser.isBusy());
        idle();
        assertEquals(1, windows().size());

        // Resuming puts the page back in contentView, reloads the same URL, removes the window and
        // makes the service stop itself.
        controller.newIntent(main).restart().start().resume();
        idle();
        assertTrue(windows().isEmpty());
        assertSame(browser.contentView, page.getParent());
        assertSame(browser.rootParent, browser.rootContainer.getParent());
        assertEquals("https://page.test/", shadowOf(browser.currentTab.getWebView()).getLastLoadedUrl());
        assertTrue(shadowOf(service).isStoppedBySelf());
        int[] saved = AppSettings.getInstance().getWindowBounds(1, 1);
        for (int i = 0; i < 4; i++) {
            assertEquals(before[i], saved[i]);
        }
    }

    @Test
    public void closeRemovesTheWindowAndStopsTheService() {
        floatBrowser(true);
        // Closing hands the page back to the activity without any intent having to resume it.
        window().findViewById(R.id.window_close).performClick();
        idle();
        assertTrue(windows().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertSame(browser.contentView, page.getParent());
        assertSame(browser.rootParent, browser.rootContainer.getParent());
    }

    @Test
    public void withoutLeaveToDrawOverAppsTheBrowserKeepsItsPage() {
        floatBrowser(false);
        assertTrue(windows().isEmpty());
        // Without the permission, no window is added, the overlay permission screen is started,
        // the page stays in the activity and the service stops itself.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(service).getNextStartedActivity().getAction());
        assertSame(browser.contentView, page.getParent());
        assertSame(browser.rootParent, browser.rootContainer.getParent());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
