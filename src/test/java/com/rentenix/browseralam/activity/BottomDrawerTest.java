/*
 * Robolectric tests of the bottom drawer in list and card modes. They check typed addresses in the
 * list, switching between normal and incognito tabs, and back and forward buttons. They also check
 * closing and reopening tabs, the card height setting, and opening and closing the drawer by edge
 * swipe, touch outside and Back. The helpers open, row and tap are static so other test classes
 * use them. tap sends real touches through the window, whereas performClick skips whatever
 * overlaps the view.
 */
package com.rentenix.browseralam.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.PopupMenu;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.tabs.CardAdapter;
import com.rentenix.browseralam.util.DimensionUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.loaded;
import static com.rentenix.browseralam.activity.BrowserActivityTest.start;
import static com.rentenix.browseralam.activity.BrowserActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomDrawerTest {

    /**
     * Starts on the given address and opens the drawer with the tabs button, idling so its views
     * are shown.
     */
    static BrowserActivity open(String url) {
        BrowserActivity browser = start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        browser.findViewById(R.id.tabs_button).performClick();
        idle();
        return browser;
    }

    /**
     * A RecyclerView that has not been laid out has no view holders, so the list is measured and
     * laid out at a fixed 1080 by 1920 before the holder is looked up.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // A finger on the window where the view shows: whatever lies on top there takes it.
    static void tap(BrowserActivity browser, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = browser.getWindow().getDecorView();
        touch(window, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        touch(window, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        idle();
    }

    @Test
    public void openDrawerShowsTypedAddressesTakesToolbarTapsAndOnlyTheChosenList() {
        BrowserActivity browser = open("https://a.test/");
        RecyclerView list = browser.findViewById(R.id.list);
        browser.urlField.requestFocus();
        browser.urlField.setText("typed.test");
        browser.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertEquals("http://typed.test", ((TextView) row(list, 0).findViewById(R.id.textTab)).getText().toString());

        tap(browser, browser.findViewById(R.id.new_tab_button));
        assertEquals(2, browser.normalTabs.size());
        tap(browser, browser.findViewById(R.id.incognito_tabs));
        tap(browser, browser.findViewById(R.id.new_tab_button));
        assertTrue(browser.currentTab.isIncognito());
        tap(browser, browser.findViewById(R.id.normal_tabs));
        assertEquals(View.GONE, browser.findViewById(R.id.incognitolist).getVisibility());
        // The list is laid out in the window, so the row is where the user sees it.
        tap(browser, list.findViewHolderForAdapterPosition(0).itemView);
        assertSame(browser.normalTabs.get(0), browser.currentTab);
    }

    @Test
    public void listModeShowsSwitchesClosesAndReopensTabs() {
        BrowserActivity browser = open("https://a.test/");
        View drawer = browser.findViewById(R.id.bottomDrawerFrame);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        shadowOf(browser.currentTab.getWebView()).pushEntryToHistory("https://a.test/");
        shadowOf(browser.currentTab.getWebView()).pushEntryToHistory("https://a2.test/");
        browser.findViewById(R.id.back_button).performClick();
        browser.findViewById(R.id.forward_button).performClick();
        assertEquals(1, shadowOf(browser.currentTab.getWebView()).getGoBackInvocations());
        assertEquals(1, shadowOf(browser.currentTab.getWebView()).getGoForwardInvocations());
        browser.findViewById(R.id.new_tab_button).performClick();
        idle();
        assertEquals(2, browser.normalTabs.size());

        RecyclerView list = browser.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.tabItem).performClick();
        idle();
        assertSame(browser.normalTabs.get(0), browser.currentTab);
        // The drawer closed on the tap; shown again, the list is there.
        assertEquals(View.GONE, drawer.getVisibility());
        tap(browser, browser.findViewById(R.id.tabs_button));
        assertEquals(View.VISIBLE, list.getVisibility());

        row(list, 1).findViewById(R.id.delete_tab).performClick();
        idle();
        assertEquals(1, browser.normalTabs.size());
        assertEquals(1, list.getAdapter().getItemCount());

        // The long press brings a closed tab back, and afterwards no closed address is kept.
        browser.findViewById(R.id.new_tab_button).performLongClick();
        idle();
        assertEquals(2, browser.normalTabs.size());
        assertEquals(null, AppSettings.getClosedTabUrl());

        // The incognito label makes new tabs incognito.
        browser.findViewById(R.id.incognito_tabs).performClick();
        browser.findViewById(R.id.new_tab_button).performClick();
        idle();
        assertEquals(1, browser.incognitoTabs.size());
        assertTrue(browser.currentTab.isIncognito());
    }

    @Test
    public void cardModeShowsCardsAndTheDrawerCloses() {
        BrowserActivity browser = open("https://a.test/");
        browser.findViewById(R.id.menu_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Card View", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        idle();
        assertTrue(AppSettings.isCardMode());
        RecyclerView cards = browser.findViewById(R.id.horizontal_tabview);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(1, cards.getAdapter().getItemCount());

        browser.newTab("https://b.test/", false, -1, false);
        idle();
        assertEquals(2, cards.getAdapter().getItemCount());
        row(cards, 0).performClick();
        idle();
        assertEquals("https://a.test/", loaded(browser));
        assertEquals(View.GONE, browser.findViewById(R.id.bottomDrawerFrame).getVisibility());

        // Shown again, the cards are there and a card swiped up closes its tab.
        tap(browser, browser.findViewById(R.id.tabs_button));
        assertEquals(View.VISIBLE, cards.getVisibility());
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // The card's centre in window coordinates; CardsTest.drag swipes from there 300 px up.
        float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() / 2f;
        CardsTest.drag(browser, x, y, x, y - 300);
        assertEquals(1, browser.normalTabs.size());
    }

    /**
     * The same steps that start cardModeShowsCardsAndTheDrawerCloses, without its checks.
     */
    static void chooseCardView(BrowserActivity browser) {
        browser.findViewById(R.id.menu_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        idle();
    }

    @Test
    public void cardsTakeTheShortLayoutSetWhileAwayAndKeepTheSelectedCardWhenOneBeforeItCloses() {
        BrowserActivity browser = open("https://a.test/");
        // The prefs file is named "settings" and opened with mode 0, the private mode.
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        // Changed in list mode, the setting reaches the cards chosen after.
        settings.edit().putBoolean("shortLayout", false).commit();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(browser);
        chooseCardView(browser);
        RecyclerView cards = browser.findViewById(R.id.horizontal_tabview);
        assertEquals(DimensionUtils.dpToPx(181), row(cards, 0).getLayoutParams().height);
        // Changed in card mode, it reaches the cards when the browser comes back.
        settings.edit().putBoolean("shortLayout", true).commit();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(browser);
        idle();
        assertEquals(DimensionUtils.dpToPx(171), row(cards, 0).getLayoutParams().height);

        browser.newTab("https://b.test/", false, -1, false);
        browser.newTab("https://c.test/", false, -1, false);
        tap(browser, browser.findViewById(R.id.tabs_button));
        CardAdapter adapter = (CardAdapter) cards.getAdapter();
        // Three tabs with c.test opened last put the selection at index 2. Closing tab 0 shifts it
        // to 1, and c.test stays the current tab.
        assertEquals(2, adapter.getSelectedIndex());
        browser.closeTab(0, false);
        idle();
        assertEquals(1, adapter.getSelectedIndex());
        assertSame(browser.normalTabs.get(1), browser.currentTab);
    }

    @Test
    public void dragUpFromTheBottomEdgeOpensTheDrawer() {
        BrowserActivity browser = start();
        View edge = browser.findViewById(R.id.touch_area);
        touch(edge, MotionEvent.ACTION_DOWN, 100, 1900);
        touch(edge, MotionEvent.ACTION_UP, 100, 1500);
        idle();
        View drawer = browser.findViewById(R.id.bottomDrawerFrame);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // A touch above the sheet closes the drawer, and so does Back.
        touch(drawer, MotionEvent.ACTION_DOWN, 100, 100);
        idle();
        assertEquals(View.GONE, drawer.getVisibility());
        browser.findViewById(R.id.tabs_button).performClick();
        idle();
        browser.onBackPressed();
        idle();
        assertEquals(View.GONE, drawer.getVisibility());
        assertSame(browser.defaultCallback, browser.activeCallback);
    }
}
