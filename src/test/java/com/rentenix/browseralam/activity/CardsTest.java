package com.rentenix.browseralam.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.view.CardFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.rentenix.browseralam.activity.BottomDrawerTest.row;
import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.loaded;
import static com.rentenix.browseralam.activity.BrowserActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    static BrowserActivity startCards(boolean stacked) {
        AppSettings.init(RuntimeEnvironment.getApplication());
        AppSettings.setTabLayout(2);
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("drawerCards", stacked).commit();
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.test/")));
    }

    @Test
    public void tabsButtonShowsCardsThatOpenCloseAndAddTabs() {
        BrowserActivity browser = startCards(false);
        CardSwitcher cards = (CardSwitcher) browser.tabSwitcher;
        browser.findViewById(R.id.xtabs_button).performClick();
        idle();
        assertTrue(cards.cardMode);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.xcard_container).getVisibility());

        // The card menu opens tabs of both kinds.
        browser.findViewById(R.id.xcard_menu).performClick();
        cards.menuPopup.getContentView().findViewById(R.id.card_new_tab).performClick();
        idle();
        assertEquals(2, browser.normalTabs.size());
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
        row(normal, 0).findViewById(R.id.card).performClick();
        idle();
        assertFalse(cards.cardMode);
        assertEquals("https://a.test/", loaded(browser));

        browser.findViewById(R.id.xtabs_button).performClick();
        idle();
        row(normal, 1).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, browser.normalTabs.size());
    }

    @Test
    public void stackedOverviewShowsEachTabAndOpensTheTappedOne() {
        BrowserActivity browser = startCards(true);
        browser.newTab("https://b.test/", false, -1, false);
        idle();
        BrowserActivityTest.touch(browser.findViewById(R.id.xtabs_button), android.view.MotionEvent.ACTION_DOWN, 5, 5);
        BrowserActivityTest.touch(browser.findViewById(R.id.xtabs_button), android.view.MotionEvent.ACTION_UP, 5, 5);
        idle();
        android.view.ViewGroup pager = browser.findViewById(R.id.card_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getChildCount());
        assertEquals("https://a.test/", ((android.widget.TextView) pager.getChildAt(0).findViewById(R.id.title)).getText().toString());
        BrowserActivityTest.touch(pager, android.view.MotionEvent.ACTION_DOWN, 50, 20);
        BrowserActivityTest.touch(pager, android.view.MotionEvent.ACTION_UP, 50, 20);
        idle();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals("https://a.test/", browser.currentTab.getUrl());
    }
}
