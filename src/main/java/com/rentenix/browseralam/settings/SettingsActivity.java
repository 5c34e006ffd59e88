/*
 * onCreate wires each row to a listener object: five rows open the other screens, and the rest go
 * to toggle listeners built around this activity. The activity also handles the flash row itself
 * and builds the tab layout chooser, whose listeners share its pendingChoice field. Each checkbox
 * gets its stored state before its listener, so loading triggers no writes.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;

/**
 * The settings list: rows that open the other settings screens, the tab layout chooser, flash and
 * the one-letter toggles.
 */
public class SettingsActivity extends ThemableSettingsActivity implements View.OnClickListener {
    Context context;
    CheckBox checkA, checkY, flashCheckBox;
    // Whether flash was on when the list opened.
    boolean flashEnabled;
    // The tab layout when the chooser opened, which its cancel puts back.
    int pendingChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        findViewById(R.id.layoutGeneral).setOnClickListener(new OpenGeneralSettingsClick(this));
        findViewById(R.id.layoutDisplay).setOnClickListener(new OpenDisplaySettingsClick(this));
        findViewById(R.id.layoutAdvanced).setOnClickListener(new OpenAdvancedSettingsClick(this));
        findViewById(R.id.layoutPrivacy).setOnClickListener(new OpenPrivacySettingsClick(this));
        findViewById(R.id.layoutAbout).setOnClickListener(new OpenAboutSettingsClick(this));
        findViewById(R.id.layoutTabs).setOnClickListener(new SettingsActionClickListener(this));
        // Any nonzero flash mode counts as on, so the box starts ticked for every mode except 0.
        flashEnabled = AppSettings.getFlashMode() != 0;
        flashCheckBox = toggle(R.id.cbFlash, flashEnabled, new ToggleListenerK(this));
        findViewById(R.id.rFlash).setOnClickListener(this);
        checkA = toggle(R.id.cbA, AppSettings.isOn("A"), new ToggleListenerA(this));
        findViewById(R.id.rA).setOnClickListener(new ToggleCheckAClick(this));
        checkY = toggle(R.id.cbV, AppSettings.isOn("v"), new ToggleListenerV(this));
        findViewById(R.id.rV).setOnClickListener(new ToggleCheckYClick(this));
        // The boxes c, d, s, t and u are not kept in fields, and no row click is set for them
        // here.
        toggle(R.id.cbC, AppSettings.isOn("c"), new ToggleListenerC(this));
        toggle(R.id.cbD, AppSettings.isOn("d"), new ToggleListenerD(this));
        toggle(R.id.cbS, AppSettings.isOn("s"), new ToggleListenerS(this));
        toggle(R.id.cbT, AppSettings.isOn("t"), new ToggleListenerT(this));
        toggle(R.id.cbU, AppSettings.isOn("u"), new ToggleListenerU(this));
    }

    /**
     * Sets the stored state before attaching the listener, so the listener only hears changes made
     * after loading. Returns the box for callers that keep it.
     */
    private CheckBox toggle(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox box = (CheckBox) findViewById(id);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(listener);
        return box;
    }

    // The flash row: a ticked box turns flash off, an unticked one asks how flash may play.
    @Override
    public void onClick(View v) {
        // Tapping a ticked row writes mode 0 and unticks the box, and the box's change listener
        // still runs on that change.
        if (flashCheckBox.isChecked()) {
            AppSettings.setFlashMode(0);
            flashCheckBox.setChecked(false);
            return;
        }
        // The box is not ticked here; any change after a choice or a cancel is left to the
        // dialog's listeners.
        new AlertDialog.Builder(this).setTitle(R.string.flash)
                .setPositiveButton(R.string.flash_always, new FlashAllowAlwaysListener(this))
                .setNeutralButton(R.string.flash_once, new FlashAllowOnceListener(this))
                .setOnCancelListener(new FlashCancelListener(this))
                .show();
    }

    // The tab layout chooser: each choice is stored at once, OK keeps it and cancel puts back the
    // layout it found.
    static void showTabLayoutDialog(SettingsActivity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.tab_layout_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.tab_layout).setView(view)
                .setPositiveButton(R.string.action_ok, new DismissDialogListener(activity)).create();
        // Read before the radio is checked, so pendingChoice holds the layout as it was found. The
        // stored layout value doubles as an index into radios, so it must be 0 to 3.
        activity.pendingChoice = AppSettings.getInstance().getTabLayout();
        int[] radios = {R.id.radioDrawers, R.id.radioBottom, R.id.radioCards, R.id.radioTablet};
        RadioGroup group = (RadioGroup) view.findViewById(R.id.radioGroup);
        // Checked before the group listener is set, so the initial selection stores nothing.
        group.check(radios[activity.pendingChoice]);
        group.setOnCheckedChangeListener(new RadioGroupSelectionListener(activity));
        // Each label text gets a listener that holds its RadioButton, so tapping the words as well
        // as the button picks that layout.
        view.findViewById(R.id.textDrawers).setOnClickListener(new RadioChooseListener(activity, (RadioButton) view.findViewById(radios[0])));
        view.findViewById(R.id.textBottom).setOnClickListener(new RadioChooseListenerTwo(activity, (RadioButton) view.findViewById(radios[1])));
        view.findViewById(R.id.textCards).setOnClickListener(new RadioChooseListenerThree(activity, (RadioButton) view.findViewById(radios[2])));
        view.findViewById(R.id.textTablet).setOnClickListener(new RadioChooseListener(activity, (RadioButton) view.findViewById(radios[3])));
        // One object serves both the cancel view and the dialog's own cancel, such as a back
        // press, so both take the same path.
        ConfirmDialogClickListener cancel = new ConfirmDialogClickListener(activity, dialog);
        view.findViewById(R.id.cancel).setOnClickListener(cancel);
        dialog.setOnCancelListener(cancel);
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
