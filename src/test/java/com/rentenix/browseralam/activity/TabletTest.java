/*
 * Exercises tab layout 3 on large screens. The tab_bar holds two RecyclerView strips, one for
 * normal tabs and one for incognito tabs, along with buttons for new tabs, the two modes, the
 * floating window and quitting. Each test stores the layout in AppSettings, starts BrowserActivity
 * on a page, then drives it through clicks and tab calls, idling the main looper after each step.
 * Rotation is simulated by changing the qualifiers and calling onConfigurationChanged by hand. Row
 * widths read from layout params before and after a turn show that each strip re-sizes its tabs.
 */
package com.rentenix.browseralam.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;

import com.rentenix.browseralam.window.SpeedWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.rentenix.browseralam.activity.BottomDrawerTest.row;
import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class TabletTest {

    private static BrowserActivity startTablet() {
        AppSettings.init(RuntimeEnvironment.getApplication());
        // The layout is stored after init and before start, so the activity builds the tablet bar
        // when it is created.
        AppSettings.setTabLayout(3);
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.test/")));
    }

    private static void turn(BrowserActivity browser, String qualifiers) {
        // Changing the qualifiers updates the resources' configuration; the activity is then told
        // directly through onConfigurationChanged, as if it handled the change itself.
        RuntimeEnvironment.setQualifiers(qualifiers);
        browser.onConfigurationChanged(browser.getResources().getConfiguration());
    }

    @Test
    @Config(qualifiers = "w768dp-h1024dp-port")
    public void fromAFreshStartNewShowsAndBothStripsFollowTheFirstTurn() {
        BrowserActivity browser = startTablet();
        // The fourth argument is true from i = 2 on. Together with the starting page, that gives
        // three normal tabs and three incognito tabs.
        for (int i = 0; i < 5; i++) {
            browser.newTab(null, true, -1, i > 1);
        }
        idle();
        // With the strip full, New waits at its end, drawn over the buttons' background.
        browser.findViewById(R.id.normal_mode).performClick();
        idle();
        ViewGroup bar = browser.findViewById(R.id.tab_bar);
        // Children are drawn in index order, so a higher index puts New on top of the button
        // background.
        assertTrue(bar.indexOfChild(bar.findViewById(R.id.new_tab_button)) > bar.indexOfChild(bar.findViewById(R.id.button_background)));
        BottomDrawerTest.tap(browser, browser.findViewById(R.id.new_tab_button));
        // Three normal tabs plus the one from this tap makes four.
        assertEquals(4, browser.normalTabs.size());

        // Four normal and three incognito tabs are at their narrowest upright, and share the width
        // when it turns.
        RecyclerView normal = browser.findViewById(R.id.normal_list);
        RecyclerView incognito = browser.findViewById(R.id.incognito_list);
        // Titles in the incognito strip are drawn in white.
        assertEquals(Color.WHITE, ((TextView) row(incognito, 0).findViewById(R.id.textTab)).getCurrentTextColor());
        // Only a change of width is checked after the turn, not any particular value.
        int normalWidth = ((RecyclerView.LayoutParams) row(normal, 0).getLayoutParams()).width;
        int incognitoWidth = ((RecyclerView.LayoutParams) row(incognito, 0).getLayoutParams()).width;
        turn(browser, "w1024dp-h768dp-land");
        idle();
        assertNotEquals(normalWidth, ((RecyclerView.LayoutParams) row(normal, 0).getLayoutParams()).width);
        assertNotEquals(incognitoWidth, ((RecyclerView.LayoutParams) row(incognito, 0).getLayoutParams()).width);
    }

    @Test
    public void stripsShowSwitchCloseAndFollowRotation() {
        BrowserActivity browser = startTablet();
        RecyclerView normal = browser.findViewById(R.id.normal_list);
        // The starting page plus one new tab gives two rows.
        browser.findViewById(R.id.new_tab_button).performClick();
        idle();
        assertEquals(2, normal.getAdapter().getItemCount());
        // Clicking row 0 makes the first tab current again.
        row(normal, 0).performClick();
        idle();
        assertSame(browser.normalTabs.get(0), browser.currentTab);
        // Row 1's delete_tab closes the second tab, leaving one normal tab.
        row(normal, 1).findViewById(R.id.delete_tab).performClick();
        idle();
        assertEquals(1, browser.normalTabs.size());

        // The incognito strip comes with the first incognito tab and goes with the last.
        browser.newTab("https://secret.test/", false, -1, true);
        idle();
        RecyclerView incognito = browser.findViewById(R.id.incognito_list);
        assertEquals(View.VISIBLE, incognito.getVisibility());
        browser.findViewById(R.id.new_tab_incognito).performClick();
        idle();
        assertEquals(2, browser.incognitoTabs.size());
        // While both kinds of tab exist, switching mode either way leaves both strips visible.
        browser.findViewById(R.id.normal_mode).performClick();
        assertEquals(View.VISIBLE, normal.getVisibility());
        browser.findViewById(R.id.incognito_mode).performClick();
        assertEquals(View.VISIBLE, incognito.getVisibility());
        // Closing the higher index first keeps index 0 valid for the second call; with both
        // incognito tabs gone, only the normal strip stays.
        browser.closeTab(1, true);
        browser.closeTab(0, true);
        idle();
        assertEquals(View.GONE, incognito.getVisibility());
        assertEquals(View.VISIBLE, normal.getVisibility());

        // Four tabs share the landscape strip; turned upright they are narrower.
        for (int i = 0; i < 3; i++) {
            browser.newTab(null, false, -1, false);
        }
        idle();
        int before = ((RecyclerView.LayoutParams) row(normal, 0).getLayoutParams()).width;
        turn(browser, "w768dp-h1024dp-port");
        idle();
        assertNotEquals(before, ((RecyclerView.LayoutParams) row(normal, 0).getLayoutParams()).width);

        // The window button takes the page into the floating window.
        browser.findViewById(R.id.window_mode).performClick();
        // Robolectric records started services, and the next one must be SpeedWindow.
        assertEquals(SpeedWindow.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        browser.findViewById(R.id.quit).performClick();
        // Quit finishes the activity.
        assertTrue(browser.isFinishing());
    }
    @Test
    @Config(qualifiers = "w420dp-h700dp-port")
    public void afterATurnNewIncognitoStaysOutsideTheStripAndCloseClosesTheTab() {
        BrowserActivity browser = startTablet();
        // Two incognito tabs on a narrow portrait screen, still using the tablet layout.
        browser.newTab("https://s1.test/", false, -1, true);
        browser.newTab("https://s2.test/", false, -1, true);
        idle();
        // One turn to landscape and back, after which placement and closing are checked.
        turn(browser, "w700dp-h420dp-land");
        turn(browser, "w420dp-h700dp-port");
        idle();
        RecyclerView incognito = browser.findViewById(R.id.incognito_list);
        int[] strip = new int[2], button = new int[2];
        incognito.getLocationInWindow(strip);
        browser.findViewById(R.id.new_tab_incognito).getLocationInWindow(button);
        // In window coordinates, the button's left edge must be at or beyond the strip's right
        // edge, so it is not placed inside the strip.
        assertTrue(button[0] >= strip[0] + incognito.getWidth());
        // Kept so the test can check that closing the first tab moves this one to index 0 rather
        // than closing it.
        Object second = browser.incognitoTabs.get(1);
        // The view holder at position 0 exists only because that row is laid out in the strip;
        // otherwise this lookup would return null.
        BottomDrawerTest.tap(browser, incognito.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_tab));
        assertEquals(1, browser.incognitoTabs.size());
        assertSame(second, browser.incognitoTabs.get(0));
    }
}
