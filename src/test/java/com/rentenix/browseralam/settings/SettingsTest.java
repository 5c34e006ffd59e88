/*
 * Tests the settings screens. The main SettingsActivity opens each sub-screen, and each screen's
 * rows, boxes and dialogs store values in AppSettings that a freshly opened screen shows again.
 * Helpers open an activity and idle the main looper, fetch the latest dialog and press its
 * buttons, and read which activity was started. Most tests act, then reopen the screen to prove
 * the value was stored and not only displayed. The update check runs against an UpdateServer stub
 * whose address goes into the "settings" preferences, and it polls until the progress dialog
 * closes.
 */
package com.rentenix.browseralam.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.LicenseActivity;
import com.rentenix.browseralam.activity.MainActivity;
import com.rentenix.browseralam.data.AdblockRuleStore;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.stubs.UpdateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start and resume; the idle then runs work posted to the main looper
        // during those steps.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the click so that callbacks the dialog posts have run before the caller asserts.
     */
    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // call sees the next start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensAndEachScreenOpens() {
        SettingsActivity settings = open(SettingsActivity.class);
        int[] rows = {R.id.layoutGeneral, R.id.layoutDisplay, R.id.layoutAdvanced, R.id.layoutPrivacy, R.id.layoutAbout};
        Class<?>[] screens = {GeneralSettingsActivity.class, DisplaySettingsActivity.class, AdvancedSettingsActivity.class,
                PrivacySettingsActivity.class, AboutSettingsActivity.class};
        // rows and screens are parallel arrays. Each row must start its matching screen, which is
        // then opened on its own to show that it builds.
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(settings));
            open(screens[i].asSubclass(Activity.class));
        }
        // LicenseActivity has no row here; it is only opened.
        open(LicenseActivity.class);
    }

    @Test
    public void flashDialogStoresItsModeAndWarnsWithoutThePlayer() {
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.rFlash).performClick();
        // The positive button stores flash mode 2 and ticks the box; isOn("k") and isOn("a") are
        // then both true.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, AppSettings.getFlashMode());
        assertTrue(settings.flashCheckBox.isChecked());
        assertTrue(AppSettings.isOn("k"));
        assertTrue(AppSettings.isOn("a"));
        // While flash is on, a click turns it off without any dialog button being pressed, and
        // isOn("a") becomes false.
        settings.findViewById(R.id.rFlash).performClick();
        assertEquals(0, AppSettings.getFlashMode());
        assertFalse(settings.flashCheckBox.isChecked());
        assertFalse(AppSettings.isOn("a"));
        settings.findViewById(R.id.rFlash).performClick();
        // The neutral button stores mode 1, which a new screen still shows as ticked.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, AppSettings.getFlashMode());
        assertTrue(open(SettingsActivity.class).flashCheckBox.isChecked());
        // Cancelled, flash is off again and the missing player is told.
        settings.findViewById(R.id.rFlash).performClick();
        AlertDialog flash = dialog();
        flash.cancel();
        idle();
        // Cancelling shows a further dialog, so the latest dialog is no longer the cancelled one.
        assertNotSame(flash, dialog());
        assertEquals(0, AppSettings.getFlashMode());
        assertFalse(settings.flashCheckBox.isChecked());
    }

    @Test
    public void toggleRowsAndBoxesStoreTheirSettingsAndShowThemAgain() {
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.rA).performClick();
        settings.findViewById(R.id.rV).performClick();
        settings.findViewById(R.id.cbS).performClick();
        // The three clicks turn on "A", "v" and "s".
        assertTrue(AppSettings.isOn("A") && AppSettings.isOn("v") && AppSettings.isOn("s"));
        SettingsActivity again = open(SettingsActivity.class);
        assertTrue(again.checkA.isChecked());
        assertTrue(again.checkY.isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cbS)).isChecked());
        // cbC was not clicked and stays unticked.
        assertFalse(((CheckBox) again.findViewById(R.id.cbC)).isChecked());
    }

    @Test
    public void tabLayoutChooserStoresTheChoiceAndCancelPutsBackTheOldOne() {
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.layoutTabs).performClick();
        // A radio choice is stored at once, before any button is pressed; the tablet choice is 3.
        dialog().findViewById(R.id.radioTablet).performClick();
        assertEquals(3, AppSettings.getInstance().getTabLayout());
        press(AlertDialog.BUTTON_POSITIVE);
        settings.findViewById(R.id.layoutTabs).performClick();
        dialog().findViewById(R.id.textDrawers).performClick();
        // textDrawers stores 0 straight away, and cancel puts back the 3 that was stored when the
        // dialog opened.
        assertEquals(0, AppSettings.getInstance().getTabLayout());
        dialog().findViewById(R.id.cancel).performClick();
        assertEquals(3, AppSettings.getInstance().getTabLayout());
        assertFalse(dialog().isShowing());
        // Back is a cancel too.
        settings.findViewById(R.id.layoutTabs).performClick();
        dialog().findViewById(R.id.radioCards).performClick();
        // Back cancels in the same way: cards was picked, but 3 remains.
        dialog().onBackPressed();
        idle();
        assertEquals(3, AppSettings.getInstance().getTabLayout());
    }

    // The texts a screen's bar shows.
    static List<TextView> barTexts(Activity screen) {
        List<TextView> texts = new ArrayList<>();
        ViewGroup bar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Only text views that show text are counted, so empty title views in the toolbar are
            // skipped.
            if (bar.getChildAt(i) instanceof TextView && ((TextView) bar.getChildAt(i)).getText().length() > 0) {
                texts.add((TextView) bar.getChildAt(i));
            }
        }
        return texts;
    }

    @Test
    public void withTheDarkThemeEachBarIsDarkUnderALightTitleAndAdvancedIsNamedOnce() {
        AppSettings.init(RuntimeEnvironment.getApplication());
        // The dark theme is set before any screen opens, so every screen is built with it.
        AppSettings.setDisplay("darkTheme", true);
        for (Class<? extends Activity> screen : Arrays.asList(SettingsActivity.class, GeneralSettingsActivity.class, DisplaySettingsActivity.class,
                AdvancedSettingsActivity.class, PrivacySettingsActivity.class, AboutSettingsActivity.class, LicenseActivity.class)) {
            Activity open = open(screen);
            // The bar background must be a plain ColorDrawable, or this cast throws.
            int bar = ((ColorDrawable) open.findViewById(R.id.toolbar).getBackground()).getColor();
            List<TextView> titles = barTexts(open);
            // Exactly one titled text per bar; two would mean the title is shown twice.
            assertEquals(screen.getName(), 1, titles.size());
            // Luminance runs from 0 to 1, so the title must be more than half that range brighter
            // than the bar.
            assertTrue(screen.getName(), Color.luminance(titles.get(0).getCurrentTextColor()) - Color.luminance(bar) > 0.5f);
        }
        // Advanced's single title is the title_advanced string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_advanced), barTexts(open(AdvancedSettingsActivity.class)).get(0).getText().toString());
    }

    @Test
    public void displayRowsAndDialogsStoreAndShowAgain() {
        DisplaySettingsActivity display = open(DisplaySettingsActivity.class);
        display.findViewById(R.id.rResizeWindow).performClick();
        display.findViewById(R.id.rDarkTheme).performClick();
        display.findViewById(R.id.rOverView).performClick();
        display.findViewById(R.id.rTextSize).performClick();
        // Item 4 of the text-size list shows as "Smallest" and is stored as 50. Item 2 of the
        // rendering list shows as "Grayscale". The neutral button keeps each choice.
        shadowOf(dialog()).clickOnItem(4);
        press(AlertDialog.BUTTON_NEUTRAL);
        display.findViewById(R.id.layoutRendering).performClick();
        shadowOf(dialog()).clickOnItem(2);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Smallest", display.textSize.getText().toString());
        assertEquals("Grayscale", display.renderText.getText().toString());

        DisplaySettingsActivity again = open(DisplaySettingsActivity.class);
        assertTrue(again.resizeWindowBox.isChecked());
        assertTrue(again.darkThemeBox.isChecked());
        // After one click each, resize and dark theme are on and overview is off; full screen was
        // never touched and is off.
        assertFalse(again.overViewBox.isChecked());
        assertFalse(again.fullScreenBox.isChecked());
        assertEquals(50, AppSettings.getTextSize());
        assertEquals("Smallest", again.textSize.getText().toString());
        assertEquals("Grayscale", again.renderText.getText().toString());
    }

    @Test
    public void orderEditorSavesHidesMovesAndResets() {
        DisplaySettingsActivity display = open(DisplaySettingsActivity.class);
        display.findViewById(R.id.rEditLinkDialog).performClick();
        // move(0, 1) swaps the first two entries, and setting currentItems[0][1] to 0 clears the
        // flag of the new first entry.
        display.editor.move(0, 1);
        display.currentItems[0][1] = 0;
        display.dialogView.findViewById(R.id.save).performClick();
        // Saved as comma-joined id:flag:label entries in the new order, with the cleared flag on
        // the first entry.
        assertEquals("561:0:Open in incognito tab,560:1:Open in new tab,562:1:Copy link address,563:1:Open link,"
                + "564:1:Save link as,565:0:Share link,566:0:Copy link text", AppSettings.getLinkOrder());
        assertFalse(display.dialog.isShowing());

        DisplaySettingsActivity again = open(DisplaySettingsActivity.class);
        again.findViewById(R.id.rEditLinkDialog).performClick();
        // Reopening reads the saved order back into currentLabels and currentItems.
        assertEquals("Open in incognito tab", again.currentLabels[0]);
        assertEquals(0, again.currentItems[0][1]);
        // reset restores the default order, with 560 first, but only inside the editor.
        again.dialogView.findViewById(R.id.reset).performClick();
        assertEquals(560, again.currentItems[0][0]);
        assertEquals(1, again.currentItems[1][1]);
        again.dialogView.findViewById(R.id.cancel).performClick();
        // Cancel after reset keeps the saved order; the menu order, never edited, stays null.
        assertTrue(AppSettings.getLinkOrder().startsWith("561:0"));
        assertEquals(null, AppSettings.getMenuOrder());
    }

    @Test
    public void aboutShowsVersionLicenceAndChangelog() {
        AboutSettingsActivity about = open(AboutSettingsActivity.class);
        // The version name shown is "1.0".
        assertEquals("1.0", ((TextView) about.findViewById(R.id.versionCode)).getText().toString());
        about.findViewById(R.id.layoutLicense).performClick();
        assertEquals(LicenseActivity.class.getName(), started(about));
        about.findViewById(R.id.layoutSource).performClick();
        assertEquals(MainActivity.class.getName(), started(about));
        about = open(AboutSettingsActivity.class);
        about.findViewById(R.id.layoutVersion).performClick();
        AlertDialog changelog = dialog();
        // The version row opens a changelog dialog, and its OK button closes it.
        assertTrue(((TextView) changelog.findViewById(R.id.help_text)).getText().toString().contains("Tabs in four layouts"));
        changelog.findViewById(R.id.ok).performClick();
        assertFalse(changelog.isShowing());
    }

    static void checkForUpdate(AboutSettingsActivity about) throws InterruptedException {
        // Waits up to 100 × 50 ms, idling each time, for the progress dialog to close once the
        // background check posts its result. The final assert fails the test if it never closes.
        about.findViewById(R.id.checkUpdate).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(progress.isShowing());
    }

    @Test
    public void updateCheckAsksTheSetAddress() throws Exception {
        AboutSettingsActivity about = open(AboutSettingsActivity.class);
        // With no updateUrl stored yet, the check fails and shows a toast.
        checkForUpdate(about);
        assertEquals("Could not check for update", ShadowToast.getTextOfLatestToast());
        // A latest version of "1.0" shows the up-to-date dialog; "2.0" does not, and the last
        // dialog's message is then "2.0".
        for (String latest : new String[]{"1.0", "2.0"}) {
            UpdateServer server = new UpdateServer(latest);
            // commit() writes at once, so the next check reads this stub's address.
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("updateUrl", server.url()).commit();
            checkForUpdate(about);
            server.stop();
            assertEquals(latest.equals("1.0"), ((UpdateCheckCallback) about.updateChecker).upToDate.isShowing());
        }
        assertEquals("2.0", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void generalStoresUserAgentAndSuggestionsAndPrivacyClearsHistory() {
        GeneralSettingsActivity general = open(GeneralSettingsActivity.class);
        general.findViewById(R.id.rUserAgent).performClick();
        // Item 2 stores user-agent mode 2, which a new screen shows as "iPhone".
        shadowOf(dialog()).clickOnItem(2);
        assertEquals(2, AppSettings.getUserAgentMode());
        // One click turns suggestions off, and a new screen shows the box unticked.
        general.findViewById(R.id.rSuggestions).performClick();
        assertFalse(AppSettings.isSuggestionsEnabled());
        GeneralSettingsActivity again = open(GeneralSettingsActivity.class);
        assertEquals("iPhone", again.userAgentText.getText().toString());
        assertFalse(again.suggestionsBox.isChecked());

        PrivacySettingsActivity privacy = open(PrivacySettingsActivity.class);
        // process adds one entry for this page; search("page") finds it before clear_history and
        // finds nothing after.
        AdblockRuleStore.getInstance(privacy).process("Page", "https://page.test/");
        assertEquals(1, AdblockRuleStore.search("page").size());
        privacy.findViewById(R.id.clear_history).performClick();
        assertEquals(0, AdblockRuleStore.search("page").size());
    }
}
