/*
 * The advanced settings screen mirrors six boolean settings from AppSettings in checkboxes and
 * sends every checkbox change to one shared AdvancedToggleListener. Row taps and the help button
 * go to one AdvancedSettingsClickListener. The window holds a main scroll list and an adblock list
 * with add and help buttons. While mainScroll is GONE, both Back and Up restore the main list
 * instead of leaving. Helper listener classes get this activity and act through its
 * package-private fields and methods, such as the help and intercept-video dialogs.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;

@SuppressWarnings("deprecation")
public class AdvancedSettingsActivity extends ThemableSettingsActivity
{

	/**
	 * List of blocked URLs, shown in place of mainScroll and hidden again by onBackPressed.
	 */
	RecyclerView adblockList;
	ImageView addUrlButton, helpButton;
	RelativeLayout onlyCustomAdblockRow;
	CheckBox restoreTabsBox, exitOnTabCloseBox, openLinksBackgroundBox, interceptVideoBox, hardwareRenderingBox, onlyCustomAdblockBox;
	ScrollView mainScroll;
	AdblockListAdapter adapter;
	TextView settingsTitle;
	private AppSettings settings;
	/**
	 * Set to this in onCreate; the dialog builders use it.
	 */
	Context context;
	
	/**
	 * Built in a field initializer, so it receives this activity before onCreate has found any
	 * views; the view fields are still null at that point.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new AdvancedToggleListener(this);

	/**
	 * Builds a new help dialog on each call. The demo button goes to ShowAdblockDemoClick, and the
	 * ok button gets this dialog so that it can close it.
	 */
	void showAdblockHelp()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = getLayoutInflater().inflate(R.layout.adblock_help, null);
		builder.setView(view);
		AlertDialog dialog = builder.create();
		((TextView) view.findViewById(R.id.help_text))
				.setText("You can add custom urls to the adblock list by long clicking an image  or link to show the dialog menu, then long click the url text to show the option. You can also click the page info button from the main menu to add the current page url to the list. Blocked urls will show up in this list from which you can remove if you wish. The urls will be loaded in addition to the default adblock list. I do not plan to enable addition of bulk hosts since the adblocker uses a significant amount of memory by default, however there is no limit on the number of urls you can add. You will be able to keep the blocked urls during updates but will be deleted if you uninstall the app.");
		view.findViewById(R.id.adblock_demo).setOnClickListener(new ShowAdblockDemoClick(this));
		view.findViewById(R.id.ok).setOnClickListener(new CloseDialogClick(this, dialog));
		dialog.show();
	}

	void showInterceptVideoDialog()
	{
		// Shows nothing while the message is disabled. The ok listener receives the hide_message
		// box and the dialog, so the box state is read only when ok is pressed.
		if (AppSettings.isInterceptVideoMessageEnabled())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = getLayoutInflater().inflate(R.layout.intercept_video, null);
			builder.setView(view);
			AlertDialog dialog = builder.create();
			CheckedTextView hideMessage = (CheckedTextView) view.findViewById(R.id.hide_message);
			// Tapping the text toggles its own check mark.
			hideMessage.setOnClickListener(new CheckedTextToggleClick(this));
			view.findViewById(R.id.ok).setOnClickListener(new ConfirmCheckedClick(this, hideMessage, dialog));
			dialog.show();
		}
	}

	@Override
	public void onBackPressed()
	{
		// mainScroll GONE means the adblock view is showing, so Back undoes it: it hides the list,
		// add and help buttons, and the custom-only row, and restores the title.
		if (mainScroll.getVisibility() == View.GONE)
		{
			// restore the main settings view
			addUrlButton.setVisibility(View.GONE);
			helpButton.setVisibility(View.GONE);
			settingsTitle.setText("Pengaturan lainnya");
			adblockList.setVisibility(View.GONE);
			mainScroll.setVisibility(View.VISIBLE);
			onlyCustomAdblockRow.setVisibility(View.GONE);
		}
		else
		{
			// From the main list, Back leaves the screen as usual.
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advanced_settings);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The bar's own title view names the screen, and names the adblock list when it shows.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		context = this;
		mainScroll = (ScrollView) findViewById(R.id.scrollView1);
		adblockList = (RecyclerView) findViewById(R.id.adblock_list);
		settingsTitle = (TextView) findViewById(R.id.settings_title);
		addUrlButton = (ImageView) findViewById(R.id.add_url);
		helpButton = (ImageView) findViewById(R.id.help);
		adapter = new AdblockListAdapter(this);
		settings = AppSettings.getInstance();

		RelativeLayout rOpenLinkBackground = (RelativeLayout) findViewById(R.id.rOpenLinksBackground);
		RelativeLayout rRestoreTabs = (RelativeLayout) findViewById(R.id.rRestoreTabs);
		RelativeLayout rExitOnTabClose = (RelativeLayout) findViewById(R.id.rExitOnTabClose);
		RelativeLayout rHardwareRendering = (RelativeLayout) findViewById(R.id.rHardwareRendering);
		RelativeLayout rInterceptVideo = (RelativeLayout) findViewById(R.id.rInterceptVideo);
		RelativeLayout rAdblockList = (RelativeLayout) findViewById(R.id.rAdblockList);
		onlyCustomAdblockRow = (RelativeLayout) findViewById(R.id.rOnlyCustomAdblock);

		openLinksBackgroundBox = (CheckBox) findViewById(R.id.cbOpenLinksBackground);
		restoreTabsBox = (CheckBox) findViewById(R.id.cbRestoreTabs);
		exitOnTabCloseBox = (CheckBox) findViewById(R.id.cbExitOnTabClose);
		interceptVideoBox = (CheckBox) findViewById(R.id.cbInterceptVideo);
		hardwareRenderingBox = (CheckBox) findViewById(R.id.cbHardwareRendering);
		onlyCustomAdblockBox = (CheckBox) findViewById(R.id.cbOnlyCustomAdblock);

		// The boxes get their stored state before the listeners are attached below, so these calls
		// don't reach checkedListener or write anything back.
		openLinksBackgroundBox.setChecked(AppSettings.isOpenLinksBackground());
		restoreTabsBox.setChecked(AppSettings.isRestoreTabs());
		exitOnTabCloseBox.setChecked(AppSettings.isExitOnTabClose());
		interceptVideoBox.setChecked(AppSettings.isInterceptVideoEnabled());
		hardwareRenderingBox.setChecked(AppSettings.isHardwareRendering());
		onlyCustomAdblockBox.setChecked(AppSettings.isOnlyCustomAdblock());

		// One listener serves all seven rows and the help button; the add-URL button is not
		// registered here.
		AdvancedSettingsClickListener clickListener = new AdvancedSettingsClickListener(this, (byte) 0);

		rOpenLinkBackground.setOnClickListener(clickListener);
		rRestoreTabs.setOnClickListener(clickListener);
		rExitOnTabClose.setOnClickListener(clickListener);
		rInterceptVideo.setOnClickListener(clickListener);
		rHardwareRendering.setOnClickListener(clickListener);
		rAdblockList.setOnClickListener(clickListener);
		onlyCustomAdblockRow.setOnClickListener(clickListener);
		helpButton.setOnClickListener(clickListener);

		// Attached only after the initial setChecked calls, as noted above.
		restoreTabsBox.setOnCheckedChangeListener(checkedListener);
		exitOnTabCloseBox.setOnCheckedChangeListener(checkedListener);
		openLinksBackgroundBox.setOnCheckedChangeListener(checkedListener);
		interceptVideoBox.setOnCheckedChangeListener(checkedListener);
		hardwareRenderingBox.setOnCheckedChangeListener(checkedListener);
		onlyCustomAdblockBox.setOnCheckedChangeListener(checkedListener);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// While the adblock view is showing, Up behaves like Back.
		if (mainScroll.getVisibility() == View.GONE)
		{
			// user is trying to leave the adblock view and go back to the
			// settings
			onBackPressed();
		}
		else
		{
			// From the main list, Up closes the screen.
			finish();
		}
		return true;
	}
}
