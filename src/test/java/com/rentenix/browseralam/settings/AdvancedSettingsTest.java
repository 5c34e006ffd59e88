/*
 * Drives AdvancedSettingsActivity: toggle rows store their values in AppSettings, and the
 * video-intercept notice can be hidden for good. The ad-block list adds, edits and deletes URLs
 * through name dialogs and a popup menu. The helpers open the screen with the main looper idled,
 * lay out a RecyclerView so its view holders exist, and fill in the latest name dialog. The last
 * test starts MainActivity to show that the stored list is read back and that a tab does not load
 * a listed host.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.MainActivity;
import com.rentenix.browseralam.data.AdblockRuleStore;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.view.XWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {

    static AdvancedSettingsActivity open() {
        // setup() takes the activity to resumed; the idle then runs anything posted during those
        // steps.
        AdvancedSettingsActivity screen = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static View row(RecyclerView list, int position) {
        // The list has no window to size it, so it is measured and laid out at 480x800 by hand.
        // Without that, findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void answer(String text) {
        // This acts on whichever dialog was shown last, so it must directly follow the click that
        // opened the name dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(text);
        dialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void togglesAreStoredAndInterceptShowsItsNoticeUntilHidden() {
        AdvancedSettingsActivity screen = open();
        // Each row click flips its setting. As the asserts show, the first two start off and
        // hardware rendering starts on.
        for (int row : new int[]{R.id.rOpenLinksBackground, R.id.rExitOnTabClose, R.id.rHardwareRendering}) {
            screen.findViewById(row).performClick();
        }
        assertTrue(AppSettings.isOpenLinksBackground());
        assertTrue(AppSettings.isExitOnTabClose());
        assertFalse(AppSettings.isHardwareRendering());
        // The restore-tabs box is clicked directly, not its row, and that turns restoring off.
        screen.restoreTabsBox.performClick();
        assertFalse(AppSettings.isRestoreTabs());

        // Turning intercept on also shows a notice dialog.
        screen.findViewById(R.id.rInterceptVideo).performClick();
        assertTrue(AppSettings.isInterceptVideoEnabled());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckedTextView) notice.findViewById(R.id.hide_message)).performClick();
        notice.findViewById(R.id.ok).performClick();
        assertFalse(AppSettings.isInterceptVideoMessageEnabled());
        // Off and on again opens no new dialog, so the latest dialog is still the old notice.
        screen.findViewById(R.id.rInterceptVideo).performClick();
        screen.findViewById(R.id.rInterceptVideo).performClick();
        assertEquals(notice, ShadowDialog.getLatestDialog());

        // A newly opened screen reads the stored value back into its box.
        assertTrue(open().openLinksBackgroundBox.isChecked());
    }

    @Test
    public void adblockListAddsEditsDeletesKeepsAndBlocks() {
        AdvancedSettingsActivity screen = open();
        screen.findViewById(R.id.rAdblockList).performClick();
        // Opening the list hides the main settings scroll.
        assertEquals(View.GONE, screen.mainScroll.getVisibility());
        screen.findViewById(R.id.rOnlyCustomAdblock).performClick();
        assertTrue(AppSettings.isOnlyCustomAdblock());
        screen.findViewById(R.id.help).performClick();
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        help.findViewById(R.id.adblock_demo).performClick();
        // The help dialog's demo opens a further dialog; a long press on its url reveals the
        // blockUrl control.
        View demo = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        demo.findViewById(R.id.url).performLongClick();
        assertEquals(View.VISIBLE, demo.findViewById(R.id.blockUrl).getVisibility());

        // Added in this order, so ads.test is row 0 and tracker.test is row 1.
        for (String url : new String[]{"ads.test", "tracker.test"}) {
            screen.addUrlButton.performClick();
            answer(url);
        }
        RecyclerView list = screen.adblockList;
        row(list, 0).findViewById(R.id.menu).performClick();
        // Row 0's menu opens the adapter's popup; Edit renames ads.test to banner.test in place.
        screen.adapter.popup.getContentView().findViewById(R.id.edit).performClick();
        answer("banner.test");
        assertEquals("banner.test", ((TextView) row(list, 0).findViewById(R.id.url)).getText().toString());
        row(list, 1).findViewById(R.id.menu).performClick();
        // Deleting row 1 removes tracker.test, leaving only banner.test in the store.
        screen.adapter.popup.getContentView().findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("banner.test"), AdblockRuleStore.getUrls());
        // Back leaves the list and shows the main settings again instead of closing the screen.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.mainScroll.getVisibility());

        // The list is read again from the app's files, and a tab does not load a listed page.
        MainActivity browser = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals(Arrays.asList("banner.test"), AdblockRuleStore.getUrls());
        XWebView tab = browser.getCurrentView();
        // The last loaded URL before the calls; a blocked open leaves it unchanged.
        String before = shadowOf(tab.getWebView()).getLastLoadedUrl();
        tab.openUrl("https://banner.test/ad.js");
        assertEquals(before, shadowOf(tab.getWebView()).getLastLoadedUrl());
        // An unlisted host does load, so the block applies only to what is in the list.
        tab.openUrl("https://news.test/");
        assertNotEquals(before, shadowOf(tab.getWebView()).getLastLoadedUrl());
    }
}
