/*
 * The About screen shows the installed version name and reacts to taps on four rows through one
 * onClick switch. The license row opens LicenseActivity. The source row, and every tenth tap on
 * the version row, open a fixed URI in MainActivity and close this screen. Other version taps show
 * a changelog dialog read from an asset. The update row starts a check behind a spinner, and the
 * callback is kept in updateChecker so that onPause can cancel a check that is still running.
 * onCreate wires the rows and, given the "checkUpdate" extra, starts the check at once.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.LicenseActivity;
import com.rentenix.browseralam.activity.MainActivity;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.utils.UpdateChecker;
import com.rentenix.browseralam.utils.UpdateTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AboutSettingsActivity extends ThemableSettingsActivity implements View.OnClickListener
{
	/**
	 * Callback of the most recent update check; it is null until the first check and replaced by
	 * each new one.
	 */
	UpdateChecker updateChecker;
	/**
	 * Taps on the version row; it is reset only when it reaches 10.
	 */
	private int clickCount;

	/**
	 * Reads the whole changelog asset, renders it as HTML in a dialog that closes on an outside
	 * touch, and silently shows nothing if the asset can't be read.
	 */
	private void showChangelog()
	{
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new InputStreamReader(getAssets().open("changelog.txt")));
			StringBuilder total = new StringBuilder();
			String line;
			// Lines are joined with no separator, so any line breaks in the dialog must come from
			// HTML tags in the asset.
			while ((line = reader.readLine()) != null)
			{
				total.append(line);
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			View customLayout = getLayoutInflater().inflate(R.layout.changelog_dialog, null);
			alert.setView(customLayout);
			AlertDialog changelogDialog = alert.create();
			changelogDialog.setCanceledOnTouchOutside(true);

			TextView text = (TextView) customLayout.findViewById(R.id.help_text);
			//noinspection deprecation
			text.setText(Html.fromHtml(total.toString()));
			View ok = customLayout.findViewById(R.id.ok);
			ok.setOnClickListener(new ChangelogOkListener(this, changelogDialog));
			changelogDialog.show();
			// The window is resized after show(): full width, and the screen height minus 112dp
			// converted to pixels.
			changelogDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					DimensionUtils.getScreenHeight() - DimensionUtils.dpToPx(112));
		}
		catch (IOException ignored)
		{
		}
		finally
		{
			// reader stays null when opening the asset failed, so close runs only on a stream that
			// was opened; a failure to close is ignored.
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Ids not listed below do nothing.
		switch (v.getId())
		{
		case R.id.layoutLicense:
		{
			Intent intent = new Intent(this, LicenseActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.layoutSource:
		{
			// An explicit VIEW intent hands the URI to this app's MainActivity, then this screen
			// finishes.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("contact@mail.example"), this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		case R.id.layoutVersion:
		{
			// Taps 1 through 9 each show the changelog. The tenth opens an image URL instead and
			// resets the count to 0, so tap 11 shows the changelog again.
			clickCount++;
			if(clickCount == 10)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://imgs.xkcd.com/comics/compiling.png"), this, MainActivity.class);
				startActivity(intent);
				finish();
				clickCount = 0;
			}
			else
			{
				showChangelog();
			}
			break;			
		}

		// Both possible outcomes are built before the check starts: the up-to-date dialog and the
		// spinner go to UpdateCheckCallback together.
		case R.id.checkUpdate:
		{
			AlertDialog.Builder builder;

			builder = new AlertDialog.Builder(this);

			builder.setTitle("Sudah versi terbaru");
			builder.setPositiveButton("OK", new UpToDateOkListener(this));
			builder.setCancelable(true);
			final AlertDialog upToDate = builder.create();

			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("Checking for update...");
			dialog.setIndeterminate(true);
			// A touch outside does not dismiss the spinner; its CANCEL button is the way out.
			dialog.setCanceledOnTouchOutside(false);

			// Kept in the field so that onPause can cancel this check.
			updateChecker = new UpdateCheckCallback(this, dialog, upToDate);
			UpdateTask.start(this, updateChecker);
			dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "CANCEL", new DismissAboutDialogListener(this));

			dialog.show();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_settings);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Shown if the package lookup fails.
		String version = "1.0";
		try
		{
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.versionCode)).setText(version);

		LinearLayout license = (LinearLayout) findViewById(R.id.layoutLicense);
		LinearLayout source = (LinearLayout) findViewById(R.id.layoutSource);
		LinearLayout layoutCheckUpdate = (LinearLayout) findViewById(R.id.checkUpdate);
		LinearLayout layoutChangelog = (LinearLayout) findViewById(R.id.layoutVersion);
		license.setOnClickListener(this);
		source.setOnClickListener(this);
		layoutChangelog.setOnClickListener(this);
		layoutCheckUpdate.setOnClickListener(this);
		// Opened from the page menu's Check For Updates, the check starts at once.
		if (getIntent().getBooleanExtra("checkUpdate", false))
		{
			// Passing the row view makes onClick take the checkUpdate branch.
			onClick(layoutCheckUpdate);
		}
	}
	
	/**
	 * Every menu item, Up included, just closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		finish();
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Null when no check was started in this instance.
		if (updateChecker != null)
		{
			updateChecker.cancel();
		}
	}
}
