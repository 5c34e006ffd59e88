/*
 * The display settings screen shows nine boolean settings, the text size and the rendering mode
 * from AppSettings. It also edits the order and visibility of three lists: the overflow menu, the
 * link dialog and the image dialog. The three show*OrderDialog methods share one dialog, one
 * inflated view and one OrderEditor, all created on first use. Each method loads the saved order
 * into its own item and label arrays, points currentItems and currentLabels at them, refreshes the
 * editor and sets orderKey, so the save, reset and cancel listeners always act on the list opened
 * last. Text size and rendering mode each use a single-choice dialog, and launching with the
 * "rendering" extra opens the rendering choice straight away.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.util.DimensionUtils;

public class DisplaySettingsActivity extends ThemableSettingsActivity
{
	/**
	 * Set to this in onCreate.
	 */
	Context context;
	/**
	 * Inflated by the first order dialog opened and reused for the other two lists.
	 */
	View dialogView;
	/**
	 * Created once in setupDialog; null until the first order dialog is shown.
	 */
	AlertDialog dialog;
	CheckBox hideStatusBarBox, stackTabsTopBox, resizeWindowBox, drawerCardsBox,
			fullScreenBox, wideViewPortBox, overViewBox, textReflowBox, darkThemeBox;
	TextView renderText, textSize;
	/**
	 * One editor for all three lists; it is created together with dialogView.
	 */
	OrderEditor editor;
	/**
	 * "menuorder", "linkorder" or "imageorder", taken from the order dialog opened last; null
	 * before any has opened.
	 */
	String orderKey;
	/**
	 * Label i names row i of the matching item array.
	 */
	String[] menuLabels, linkLabels, imageLabels;
	/**
	 * currentItems and currentLabels are references to the open list's own arrays, not copies, so
	 * any change made through them changes those arrays.
	 */
	String[] currentLabels;
	// each entry is {item id, visible (1) or hidden (0)}
	int[][] menuItems =
	{	{	0, 1},
		{	1, 1},
		{	2, 1},
		{	3, 1},
		{	4, 1},
		{	5, 1},
		{	6, 1},
		{	7, 1},
		{	8, 0},
		{	9, 0}};
	/**
	 * Same {id, visible} layout: five shown, two hidden by default.
	 */
	int[][] linkItems =
	{	{	560, 1},
		{	561, 1},
		{	562, 1},
		{	563, 1},
		{	564, 1},
		{	565, 0},
		{	566, 0}};
	/**
	 * Same {id, visible} layout as the link items.
	 */
	int[][] imageItems =
	{	{	780, 1},
		{	781, 1},
		{	782, 1},
		{	783, 1},
		{	784, 1},
		{	785, 0},
		{	786, 0}};
	/**
	 * See currentLabels.
	 */
	int[][] currentItems;
	private AppSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_settings);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		settings = AppSettings.getInstance();

		// Ten labels for the ten menuItems rows. Rows loaded from a saved order replace them.
		menuLabels = new String[]
		{"New Tab", "New Incognito Tab", "Bookmarks", "History",
				"Find In Page", "Desktop Mode", "Reader Mode",
				"Rendering Mode", "Share Link", "Check For Updates"};
		linkLabels = new String[]
		{"Open in new tab", "Open in incognito tab", "Copy link address",
				"Open link", "Save link as", "Share link", "Copy link text"};
		imageLabels = new String[]
		{"Open link in new tab", "Open image in new tab",
				"Copy link address", "Download image", "Open image",
				"Save image as", "Share link"};
		context = this;

		DisplayClickListener clickListener = new DisplayClickListener(this);
		DisplayCheckedListener checkedListener = new DisplayCheckedListener(this);

		RelativeLayout rEditMenu = (RelativeLayout) findViewById(R.id.rEditMenu);
		RelativeLayout rEditLink = (RelativeLayout) findViewById(R.id.rEditLinkDialog);
		RelativeLayout rEditImage = (RelativeLayout) findViewById(R.id.rEditImageDialog);

		RelativeLayout rHideStatus = (RelativeLayout) findViewById(R.id.rHideStatusBar);
		RelativeLayout rResizeWindow = (RelativeLayout) findViewById(R.id.rResizeWindow);
		RelativeLayout rStackTabsTop = (RelativeLayout) findViewById(R.id.rStackTabsTop);
		RelativeLayout rDrawerCards = (RelativeLayout) findViewById(R.id.rDrawerCards);
		RelativeLayout rFullScreen = (RelativeLayout) findViewById(R.id.rFullScreen);
		RelativeLayout rWideViewPort = (RelativeLayout) findViewById(R.id.rWideViewPort);
		RelativeLayout rOverView = (RelativeLayout) findViewById(R.id.rOverView);
		RelativeLayout rTextReflow = (RelativeLayout) findViewById(R.id.rTextReflow);
		RelativeLayout rTextSize = (RelativeLayout) findViewById(R.id.rTextSize);
		RelativeLayout rRendering = (RelativeLayout) findViewById(R.id.layoutRendering);
		RelativeLayout rDarkTheme = (RelativeLayout) findViewById(R.id.rDarkTheme);

		rEditMenu.setOnClickListener(clickListener);
		rEditLink.setOnClickListener(clickListener);
		rEditImage.setOnClickListener(clickListener);
		rHideStatus.setOnClickListener(clickListener);
		rResizeWindow.setOnClickListener(clickListener);
		rStackTabsTop.setOnClickListener(clickListener);
		rDrawerCards.setOnClickListener(clickListener);
		rFullScreen.setOnClickListener(clickListener);
		rWideViewPort.setOnClickListener(clickListener);
		rOverView.setOnClickListener(clickListener);
		rTextReflow.setOnClickListener(clickListener);
		rTextSize.setOnClickListener(clickListener);
		rRendering.setOnClickListener(clickListener);
		rDarkTheme.setOnClickListener(clickListener);

		hideStatusBarBox = (CheckBox) findViewById(R.id.cbHideStatusBar);
		stackTabsTopBox = (CheckBox) findViewById(R.id.cbStackTabsTop);
		resizeWindowBox = (CheckBox) findViewById(R.id.cbResizeWindow);
		drawerCardsBox = (CheckBox) findViewById(R.id.cbDrawerCards);
		fullScreenBox = (CheckBox) findViewById(R.id.cbFullScreen);
		wideViewPortBox = (CheckBox) findViewById(R.id.cbWideViewPort);
		overViewBox = (CheckBox) findViewById(R.id.cbOverView);
		textReflowBox = (CheckBox) findViewById(R.id.cbTextReflow);
		darkThemeBox = (CheckBox) findViewById(R.id.cbDarkTheme);

		hideStatusBarBox.setChecked(AppSettings.isHideStatusBar());
		resizeWindowBox.setChecked(AppSettings.isResizeWindow());
		stackTabsTopBox.setChecked(AppSettings.isStackTabsTop());
		drawerCardsBox.setChecked(AppSettings.isDrawerCards());
		fullScreenBox.setChecked(AppSettings.isFullScreen());
		wideViewPortBox.setChecked(AppSettings.isWideViewPort());
		overViewBox.setChecked(AppSettings.isOverView());
		textReflowBox.setChecked(AppSettings.isTextReflow());
		darkThemeBox.setChecked(AppSettings.isDarkTheme());

		hideStatusBarBox.setOnCheckedChangeListener(checkedListener);
		resizeWindowBox.setOnCheckedChangeListener(checkedListener);
		stackTabsTopBox.setOnCheckedChangeListener(checkedListener);
		drawerCardsBox.setOnCheckedChangeListener(checkedListener);
		fullScreenBox.setOnCheckedChangeListener(checkedListener);
		wideViewPortBox.setOnCheckedChangeListener(checkedListener);
		overViewBox.setOnCheckedChangeListener(checkedListener);
		textReflowBox.setOnCheckedChangeListener(checkedListener);
		darkThemeBox.setOnCheckedChangeListener(checkedListener);

		renderText = (TextView) findViewById(R.id.renderText);
		textSize = (TextView) findViewById(R.id.textSize);

		// Modes 0 to 3 get a name below; any other value leaves the text as it is in the layout.
		textSize.setText(getTextSizeLabel());
		switch (AppSettings.getRenderingMode())
		{
		case 0:
			renderText.setText(context.getString(R.string.name_normal));
			break;
		case 1:
			renderText.setText(context.getString(R.string.name_inverted));
			break;
		case 2:
			renderText.setText(context.getString(R.string.name_grayscale));
			break;
		case 3:
			renderText.setText(context.getString(R.string.name_inverted_grayscale));
			break;
		}
		// Opened from the page menu's Rendering Mode, the choice shows at once.
		if (getIntent().getBooleanExtra("rendering", false))
		{
			showRenderingDialog();
		}
	}

	void showMenuOrderDialog()
	{
		// Only the first order dialog inflates the view and builds the editor; setupDialog creates
		// dialog afterwards, so later calls skip this block.
		if (dialog == null)
		{
			dialogView = getLayoutInflater().inflate(R.layout.edit_link_dialog, null);
			editor = new OrderEditor(this, dialogView);
		}
		((TextView) dialogView.findViewById(R.id.edit_dialog_title)).setText("Edit Overflow Menu");
		// saved order is "id:visible:label" entries separated by commas
		String order = AppSettings.getMenuOrder();
		if (order != null)
		{
			// Entry i fills row i, for example "3:1:History,0:0:New Tab" gives menuItems[0] = {3,
			// 1} with label "History", and menuItems[1] = {0, 0} with label "New Tab". Rows past
			// the saved count keep their values.
			String[] entries = order.split(",");
			for (int i = 0; i < entries.length; i++)
			{
				String[] parts = entries[i].split(":");
				// Any flag other than "1" reads as hidden.
				int visible = parts[1].equals("1") ? 1 : 0;
				menuItems[i] = new int[]{Integer.parseInt(parts[0]), visible};
				menuLabels[i] = parts[2];
			}
		}
		// From here on the editor and the dialog listeners work on the menu arrays.
		currentItems = menuItems;
		currentLabels = menuLabels;
		// Called on every open, after the current arrays are switched, because the editor is
		// shared by the three lists.
		editor.refresh();
		setupDialog();
		dialog.show();
		// The height is the screen minus 112dp, applied after show() so it
		// takes effect.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DimensionUtils.getScreenHeight() - DimensionUtils.dpToPx(112));
		// Set after show(); the save listener only runs on a later click, and by then orderKey
		// holds this list's key.
		orderKey = "menuorder";
	}

	void showLinkOrderDialog()
	{
		if (dialog == null)
		{
			dialogView = getLayoutInflater().inflate(R.layout.edit_link_dialog, null);
			editor = new OrderEditor(this, dialogView);
		}
		((TextView) dialogView.findViewById(R.id.edit_dialog_title)).setText("Edit Link Dialog");
		String order = AppSettings.getLinkOrder();
		if (order != null)
		{
			// Same "id:visible:label" parsing as the menu order, filling the link arrays row by
			// row.
			String[] entries = order.split(",");
			for (int i = 0; i < entries.length; i++)
			{
				String[] parts = entries[i].split(":");
				int visible = parts[1].equals("1") ? 1 : 0;
				linkItems[i] = new int[]{Integer.parseInt(parts[0]), visible};
				linkLabels[i] = parts[2];
			}
		}
		currentItems = linkItems;
		currentLabels = linkLabels;
		editor.refresh();
		setupDialog();
		dialog.show();
		// The link and image dialogs wrap their content height instead of using the menu dialog's
		// fixed height.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		orderKey = "linkorder";
	}

	void showImageOrderDialog()
	{
		if (dialog == null)
		{
			dialogView = getLayoutInflater().inflate(R.layout.edit_link_dialog, null);
			editor = new OrderEditor(this, dialogView);
		}
		((TextView) dialogView.findViewById(R.id.edit_dialog_title)).setText("Edit Image Dialog");
		String order = AppSettings.getImageOrder();
		if (order != null)
		{
			// Same parsing again, filling the image arrays.
			String[] entries = order.split(",");
			for (int i = 0; i < entries.length; i++)
			{
				String[] parts = entries[i].split(":");
				int visible = parts[1].equals("1") ? 1 : 0;
				imageItems[i] = new int[]{Integer.parseInt(parts[0]), visible};
				imageLabels[i] = parts[2];
			}
		}
		currentItems = imageItems;
		currentLabels = imageLabels;
		editor.refresh();
		setupDialog();
		dialog.show();
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// As with the menu, the key is set before any save click can read it.
		orderKey = "imageorder";
	}

	/**
	 * Maps the stored percentage to a name. A value other than 50, 75, 150 or 200 takes the
	 * default, which falls into case 100, so 125 reads as "Normal".
	 */
	static String getTextSizeLabel()
	{
		String textSizeString;
		switch (AppSettings.getTextSize())
		{
		case 50:
			textSizeString = "Smallest";
			break;
		case 75:
			textSizeString = "Small";
			break;
		default:
		case 100:
			textSizeString = "Normal";
			break;
		case 150:
			textSizeString = "Large";
			break;
		case 200:
			textSizeString = "Largest";
			break;
		}
		return textSizeString;
	}

	void showTextSizeDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.title_text_size));
		int selected = AppSettings.getTextSize();
		// map the stored percentage to its position in the list
		switch (selected)
		{
		case 50:
			selected = 4;
			break;
		case 75:
			selected = 3;
			break;
		case 100:
			selected = 2;
			break;
		case 150:
			selected = 1;
			break;
		case 200:
			selected = 0;
			break;
		default:
			break;
		}
		// R.array.text_size must keep that largest-first order for the check mark to match the
		// stored size.
		builder.setSingleChoiceItems(R.array.text_size, selected, new TextSizeChoiceListener(this));
		builder.setNeutralButton(getResources().getString(R.string.action_ok), new TextSizeOkListener(this));
		builder.show();
	}

	void showRenderingDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getResources().getString(R.string.rendering_mode));
		// The labels are listed in mode order 0 to 3, as in onCreate's switch, so the stored mode
		// is used directly as the checked index.
		builder.setSingleChoiceItems(new CharSequence[]{context.getString(R.string.name_normal),
				context.getString(R.string.name_inverted), context.getString(R.string.name_grayscale),
				context.getString(R.string.name_inverted_grayscale)}, AppSettings.getRenderingMode(),
				new RenderingChoiceListener(this));
		builder.setNeutralButton(getResources().getString(R.string.action_ok), new RenderingOkListener(this));
		builder.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		finish();
		return true;
	}

	/**
	 * Runs its body only once per activity instance: it builds the shared dialog, wires save,
	 * reset and cancel to listeners that receive this activity, and shows the rearrange hint only
	 * on that first order dialog.
	 */
	final void setupDialog()
	{
		if (dialog == null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(dialogView);
			dialog = builder.create();
			View save = dialogView.findViewById(R.id.save);
			View reset = dialogView.findViewById(R.id.reset);
			View cancel = dialogView.findViewById(R.id.cancel);
			save.setOnClickListener(new SaveOrderListener(this));
			reset.setOnClickListener(new ResetOrderListener(this));
			cancel.setOnClickListener(new CancelOrderListener(this));
			// Shown only when the dialog is first built, not on later opens.
			DimensionUtils.showToast(context, "Long press to rearrange");
		}
	}
}
