/*
 * Robolectric tests of the card tab switcher, which starts with tab layout 2 and the drawerCards
 * preference set to false for the sliding rail or true for the stacked overview. Each test opens
 * the cards through the tabs button, drives them with clicks and synthetic touches, and checks the
 * switcher's fields (cardMode, activePanel, the selected card index) against the activity's
 * normalTabs and incognitoTabs lists. The helpers swipe, drag and centreOfCurrentCard are static
 * so other tests can share them, and startCards has to run before anything reads the switcher,
 * because it writes the settings and then launches the browser.
 */
package com.rentenix.browseralam.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.config.HomePageProvider;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.settings.DisplaySettingsActivity;
import com.rentenix.browseralam.view.CardFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.rentenix.browseralam.activity.BottomDrawerTest.row;
import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.loaded;
import static com.rentenix.browseralam.activity.BrowserActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    static BrowserActivity startCards(boolean stacked) {
        AppSettings.init(RuntimeEnvironment.getApplication());
        AppSettings.setTabLayout(2);
        // commit writes synchronously, so the flag is stored before start launches the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("drawerCards", stacked).commit();
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.test/")));
    }

    @Test
    public void tabsButtonShowsCardsThatOpenCloseAndAddTabs() {
        BrowserActivity browser = startCards(false);
        // The cast holds only for the rail layout; with stacked set, tabSwitcher is a different
        // type and this line would throw.
        CardSwitcher cards = (CardSwitcher) browser.tabSwitcher;
        browser.findViewById(R.id.xtabs_button).performClick();
        idle();
        assertTrue(cards.cardMode);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.xcard_container).getVisibility());

        // The card menu opens tabs of both kinds.
        browser.findViewById(R.id.xcard_menu).performClick();
        // The menu items live in the popup's content view, not in the activity's hierarchy, so
        // they are found there.
        cards.menuPopup.getContentView().findViewById(R.id.card_new_tab).performClick();
        idle();
        // Two tabs: the launch tab plus the one the menu item opened.
        assertEquals(2, browser.normalTabs.size());
        // The cards are shown again before the next menu item is used.
        browser.findViewById(R.id.xtabs_button).performClick();
        idle();
        cards.menuPopup.getContentView().findViewById(R.id.card_new_incognito).performClick();
        idle();
        assertEquals(1, browser.incognitoTabs.size());

        // A sideways swipe shows the incognito cards.
        browser.findViewById(R.id.xtabs_button).performClick();
        idle();
        ((CardFrame) browser.findViewById(R.id.xcard_container)).showSecondaryPane(true);
        assertTrue(cards.activePanel == cards.incognitoController);
        ((CardFrame) browser.findViewById(R.id.xcard_container)).showPrimaryPane(true);

        RecyclerView normal = browser.findViewById(R.id.xcard_view);
        // row comes from BottomDrawerTest and returns the child view at that adapter position.
        View first = row(normal, 0);
        idle();
        first.performClick();
        idle();
        // Tapping a card leaves card mode, and the launch tab's URL is the one loaded.
        assertFalse(cards.cardMode);
        assertEquals("https://a.test/", loaded(browser));

        browser.findViewById(R.id.xtabs_button).performClick();
        idle();
        // Row 1 is the tab the menu opened; deleting it leaves only the launch tab.
        row(normal, 1).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, browser.normalTabs.size());
    }

    // A finger drawn across the window and held still before it lifts, so nothing flings.
    static void swipe(BrowserActivity browser, float fromX, float toX) {
        // Half the decor view's height keeps the swipe on a horizontal line through the middle of
        // the window.
        float y = browser.getWindow().getDecorView().getHeight() / 2f;
        drag(browser, fromX, y, toX, y);
    }

    static void drag(BrowserActivity browser, float fromX, float fromY, float toX, float toY) {
        View window = browser.getWindow().getDecorView();
        // Every event shares this down time, which is what makes them one gesture.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            // Idling the paused main looper also moves the Robolectric clock, so each move carries
            // a later event time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // part grows by a tenth per step for the first ten moves and then stays at 1, so moves
            // 11 to 20 repeat the end point; for fromX 100 and toX 300, move 5 is at 200 and moves
            // 10 to 20 are all at 300, leaving almost no velocity at lift.
            float part = Math.min(i, 10) / 10f;
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * part, fromY + (toY - fromY) * part, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    // Where the centre of the card of the current position lies across the rail.
    static float centreOfCurrentCard(CardSwitcher cards) {
        // This throws a NullPointerException if the selected card has no laid-out holder, so it is
        // only called after the cards have been shown and idled.
        View card = cards.tabRecycler.findViewHolderForAdapterPosition(cards.tabsController.getSelectedCardIndex()).itemView;
        return card.getX() + card.getWidth() / 2f;
    }

    @Test
    public void cardsCentreAsTheySwipeReachIncognitoOpenNewTabsAndCloseAll() {
        BrowserActivity browser = startCards(false);
        CardSwitcher cards = (CardSwitcher) browser.tabSwitcher;
        browser.newTab("https://b.test/", false, -1, false);
        browser.newTab("https://c.test/", false, -1, false);
        browser.newTab("https://secret.test/", true, -1, true);
        idle();
        // Three normal tabs (a, b and c); the tab opened with true as the second argument is not
        // counted among them.
        assertEquals(3, browser.normalTabs.size());
        BottomDrawerTest.tap(browser, browser.findViewById(R.id.xtabs_button));
        float middle = browser.getWindow().getDecorView().getWidth() / 2f;
        // Each card shown carries a background.
        for (int i = 0; i < cards.tabRecycler.getChildCount(); i++) {
            assertNotNull(cards.tabRecycler.getChildAt(i).getBackground());
        }

        // A card's width to the right centres the card before; one to the left, the last again;
        // most of the screen to the left, the incognito cards.
        float step = cards.tabRecycler.getChildAt(0).getWidth();
        // Starting half a card left of centre and ending half a card right of it drags the rail
        // one card to the right, so the selection moves to index 1, which must end centred within
        // one pixel.
        swipe(browser, middle - step / 2, middle + step / 2);
        assertEquals(1, cards.tabsController.getSelectedCardIndex());
        assertEquals(middle, centreOfCurrentCard(cards), 1f);
        swipe(browser, middle + step / 2, middle - step / 2);
        assertEquals(2, cards.tabsController.getSelectedCardIndex());
        assertEquals(middle, centreOfCurrentCard(cards), 1f);
        // From 90% to 10% of the width: on a 480-pixel window that is from 432 to 48, far enough
        // to cross to the incognito panel.
        swipe(browser, middle * 1.8f, middle * 0.2f);
        assertSame(cards.incognitoController, cards.activePanel);
        swipe(browser, middle * 0.2f, middle * 1.8f);
        assertSame(cards.tabsController, cards.activePanel);

        // New opens its tab on the screen.
        BottomDrawerTest.tap(browser, browser.findViewById(R.id.fab_new_tab));
        // The new tab is appended at index 3, becomes the current tab and leaves card mode with
        // the page frame showing.
        assertEquals(4, browser.normalTabs.size());
        assertSame(browser.normalTabs.get(3), browser.currentTab);
        assertFalse(cards.cardMode);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.webview_frame).getVisibility());

        BottomDrawerTest.tap(browser, browser.findViewById(R.id.xtabs_button));
        browser.findViewById(R.id.xcard_menu).performClick();
        // Closing all tabs empties both lists, then a single normal tab remains, on the home page
        // URL.
        cards.menuPopup.getContentView().findViewById(R.id.card_close_tabs).performClick();
        idle();
        assertEquals(1, browser.normalTabs.size());
        assertEquals(0, browser.incognitoTabs.size());
        assertEquals(HomePageProvider.getHomePageUrl(), loaded(browser));
    }

    @Test
    public void drawerCardsTurnedOnInDisplayShowTheOverviewWhichBackCloses() {
        AppSettings.init(RuntimeEnvironment.getApplication());
        AppSettings.setTabLayout(2);
        // A controller is built here instead of using start, because the test needs to stop and
        // restart the same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.test/"))).setup();
        controller.get().newTab("https://b.test/", false, -1, false);
        // The browser is paused and stopped while the display settings screen changes the option,
        // then restarted and resumed to pick it up.
        controller.pause().stop();
        DisplaySettingsActivity display = Robolectric.buildActivity(DisplaySettingsActivity.class).setup().get();
        display.findViewById(R.id.rDrawerCards).performClick();
        display.finish();
        controller.restart().resume();
        idle();
        BrowserActivity browser = controller.get();
        // After the restart with the option toggled, the switcher is a ZoomCardController and both
        // tabs are still there.
        assertTrue(browser.tabSwitcher instanceof ZoomCardController);
        assertEquals(2, browser.normalTabs.size());

        View pager = browser.findViewById(R.id.card_pager);
        BottomDrawerTest.tap(browser, browser.findViewById(R.id.xtabs_button));
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The first card's title lies where the hidden URL bar was; the tap opens that card.
        int[] at = new int[2];
        // The pager's window position turns a point inside it into decor view coordinates, so the
        // touch is delivered through the whole window as a real finger would be.
        pager.getLocationInWindow(at);
        View window = browser.getWindow().getDecorView();
        BrowserActivityTest.touch(window, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 20);
        BrowserActivityTest.touch(window, MotionEvent.ACTION_UP, at[0] + 50, at[1] + 20);
        idle();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals("https://a.test/", browser.currentTab.getUrl());
        // The tap opens the first card without giving focus to the URL field that sits in that
        // part of the screen.
        assertFalse(browser.urlField.hasFocus());

        BottomDrawerTest.tap(browser, browser.findViewById(R.id.xtabs_button));
        // Back hides the overview without closing any tab.
        browser.onBackPressed();
        idle();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(2, browser.normalTabs.size());
        BottomDrawerTest.tap(browser, browser.findViewById(R.id.xtabs_button));
        // Here the same point is sent straight to the pager, in its own coordinates.
        BrowserActivityTest.touch(pager, MotionEvent.ACTION_DOWN, 50, 20);
        BrowserActivityTest.touch(pager, MotionEvent.ACTION_UP, 50, 20);
        idle();
        assertEquals("https://a.test/", browser.currentTab.getUrl());
    }

    @Test
    public void closingACardBeforeTheCurrentOneKeepsTheCurrentOneSelected() {
        BrowserActivity browser = startCards(false);
        CardSwitcher cards = (CardSwitcher) browser.tabSwitcher;
        browser.newTab("https://b.test/", false, -1, false);
        browser.newTab("https://c.test/", false, -1, false);
        idle();
        BottomDrawerTest.tap(browser, browser.findViewById(R.id.xtabs_button));
        // With three tabs, the last, index 2, is the selected card.
        assertEquals(2, cards.tabsController.getSelectedCardIndex());
        // Closing index 0 shifts the selected tab down to index 1, so the same tab stays selected.
        browser.closeTab(0, false);
        idle();
        assertEquals(1, cards.tabsController.getSelectedCardIndex());
    }

    @Test
    public void stackedOverviewShowsEachTabAndOpensTheTappedOne() {
        BrowserActivity browser = startCards(true);
        browser.newTab("https://b.test/", false, -1, false);
        browser.newTab("https://c.test/", false, -1, false);
        idle();
        // A press and release on the button is used instead of performClick to open the overview.
        BrowserActivityTest.touch(browser.findViewById(R.id.xtabs_button), android.view.MotionEvent.ACTION_DOWN, 5, 5);
        BrowserActivityTest.touch(browser.findViewById(R.id.xtabs_button), android.view.MotionEvent.ACTION_UP, 5, 5);
        idle();
        android.view.ViewGroup pager = browser.findViewById(R.id.card_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // One child per tab, in tab order, with the first titled by the launch URL.
        assertEquals(3, pager.getChildCount());
        assertEquals("https://a.test/", ((android.widget.TextView) pager.getChildAt(0).findViewById(R.id.title)).getText().toString());
        BrowserActivityTest.touch(pager, android.view.MotionEvent.ACTION_DOWN, 50, 20);
        BrowserActivityTest.touch(pager, android.view.MotionEvent.ACTION_UP, 50, 20);
        idle();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals("https://a.test/", browser.currentTab.getUrl());

        // The last card drawn up pulls the one before it, which a tap then finds where it shows.
        BottomDrawerTest.tap(browser, browser.findViewById(R.id.xtabs_button));
        // The last card's top is its translationY; the press lands 20 pixels into it.
        float top = pager.getChildAt(2).getTranslationY() + 20;
        BrowserActivityTest.touch(pager, MotionEvent.ACTION_DOWN, 50, top);
        // Ten moves of 10 pixels each drag the card up 100 pixels before the lift.
        for (int i = 1; i <= 10; i++) {
            BrowserActivityTest.touch(pager, MotionEvent.ACTION_MOVE, 50, top - 10 * i);
        }
        BrowserActivityTest.touch(pager, MotionEvent.ACTION_UP, 50, top - 100);
        // The card before it is read after the pull, and the tap lands 5 pixels below its new top.
        float pulled = pager.getChildAt(1).getTranslationY() + 5;
        BrowserActivityTest.touch(pager, MotionEvent.ACTION_DOWN, 50, pulled);
        BrowserActivityTest.touch(pager, MotionEvent.ACTION_UP, 50, pulled);
        idle();
        assertEquals("https://b.test/", browser.currentTab.getUrl());

        // With fewer cards, a tap below them opens none.
        browser.closeTab(2, false);
        browser.closeTab(1, false);
        BottomDrawerTest.tap(browser, browser.findViewById(R.id.xtabs_button));
        // With one card left, a point 10 pixels below its bottom lies on no card, so the overview
        // stays open.
        float below = pager.getChildAt(0).getHeight() + 10;
        BrowserActivityTest.touch(pager, MotionEvent.ACTION_DOWN, 50, below);
        BrowserActivityTest.touch(pager, MotionEvent.ACTION_UP, 50, below);
        idle();
        assertEquals(View.VISIBLE, pager.getVisibility());
    }
}
