/*
 * Runs the browser screen. onCreate inflates one of four layouts, chosen by the tab-layout
 * setting, wires the URL bar, page menu and page container, and creates that layout's tab UI,
 * which is then told of every tab change through the normal and incognito listeners. Tabs live in
 * two lists whose order gives each tab's index; newTab, showTab and closeTab keep those indices,
 * currentTab and the container's single page in step. Back runs whatever activeCallback holds; the
 * menu, video and tab UIs swap in their own and put defaultCallback back when they close. Tabs are
 * saved on stop, and through the instance state when the layout changes.
 */
package com.rentenix.browseralam.activity;

import android.animation.TimeInterpolator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.support.v4.widget.DrawerLayout;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;
import android.widget.AutoCompleteTextView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.callback.ActionCallback;
import com.rentenix.browseralam.config.HomePageProvider;
import com.rentenix.browseralam.controller.BaseDrawerActivity;
import com.rentenix.browseralam.controller.BookmarkHost;
import com.rentenix.browseralam.controller.BookmarkRepository;
import com.rentenix.browseralam.controller.BrowserHandler;
import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.listener.OrientationListener;
import com.rentenix.browseralam.data.AdblockRuleStore;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.tabs.CardAdapter;
import com.rentenix.browseralam.tabs.CardDataListener;
import com.rentenix.browseralam.tabs.CardDataSource;
import com.rentenix.browseralam.tabs.CardStackAdapter;
import com.rentenix.browseralam.tabs.WebCardAdapter;
import com.rentenix.browseralam.tabs.SuggestionsAdapter;
import com.rentenix.browseralam.tabs.TabListAdapter2;
import com.rentenix.browseralam.tabs.TabStripAdapter;
import com.rentenix.browseralam.tabs.TopTabAdapter;
import com.rentenix.browseralam.touch.WebViewTouchHelper;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.util.UrlList;
import com.rentenix.browseralam.view.CustomViewPager;
import com.rentenix.browseralam.view.WebViewFrame;
import com.rentenix.browseralam.view.XWebView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The browser: the URL bar, the page container and the tabs, normal and incognito each in their
 * own list. The listeners and tab UIs reach its fields directly.
 */
public class BrowserActivity extends AppCompatActivity implements BookmarkRepository {
    // Display's orders of the overflow menu, the link dialog and the image dialog when none is
    // stored, as "id:visible" entries in the order of its lists.
    private static final String MENU_ORDER = "0:1,1:1,2:1,3:1,4:1,5:1,6:1,7:1,8:0,9:0";
    private static final String LINK_ORDER = "560:1,561:1,562:1,563:1,564:1,565:0,566:0";
    private static final String IMAGE_ORDER = "780:1,781:1,782:1,783:1,784:1,785:0,786:0";
    // The entries of those lists that have an action here, each with the row that does it. History,
    // find in page, reader mode, save link as, open link in new tab and save image as have none.
    private static final int[][] MENU_ROWS = {{0, R.id.menu_new_tab}, {1, R.id.menu_new_incognito}, {2, R.id.menu_bookmarks},
            {5, R.id.menu_desktop}, {7, R.id.menu_rendering}, {8, R.id.menu_share}, {9, R.id.menu_update}};
    /**
     * Entry 564 is in the order but has no row here, so arrange passes over it. The adblock row is
     * set up but not ordered, so it keeps its layout place below the ordered rows.
     */
    private static final int[][] LINK_ROWS = {{560, R.id.link_new_tab}, {561, R.id.link_incognito}, {562, R.id.link_copy},
            {563, R.id.link_open}, {565, R.id.link_share}, {566, R.id.link_copy_text}};
    private static final int[][] IMAGE_ROWS = {{781, R.id.image_new_tab}, {782, R.id.image_copy}, {783, R.id.image_download},
            {784, R.id.image_open}, {786, R.id.image_share}};
    /**
     * The position of a tab in its list is its index. renumber rewrites the indices after an
     * insert or a removal, so getIndex matches the list position.
     */
    final List normalTabs = new ArrayList();
    final List incognitoTabs = new ArrayList();
    /**
     * Null only before the first tab opens and while closeTab is switching to a neighbour; most
     * methods here dereference it.
     */
    XWebView currentTab;
    Context context;
    Context appContext;
    FrameLayout rootContainer;
    RelativeLayout toolbarLayout;
    AutoCompleteTextView urlField;
    /**
     * After each showTab, this frame holds exactly the current tab's page.
     */
    WebViewFrame contentView;
    BrowserTabHost urlBarController;
    BrowserHandler browserHandler;
    final Handler mainHandler = MainThreadHandler.getHandler();
    // The tab layout's UI, its bookmark screen, and the lists that show the normal and incognito
    // tabs, told of every change.
    BaseDrawerActivity tabSwitcher;
    BottomDrawerController drawerController;
    BookmarkHost bookmarkHost;
    CardDataListener normalListener;
    CardDataListener incognitoListener;
    ImageView tabsButton;
    CardDataSource cardDataSource;
    // The user's adblock list, which also keeps the history the suggestions come from.
    AdblockRuleStore adBlock;
    SuggestionsAdapter searchSuggestions;
    // The long-press dialogs of links and images, and the page menu with its button.
    AlertDialog linkDialog;
    AlertDialog imageDialog;
    boolean openInBackground;
    PopupWindow popupWindow;
    View homeButton;
    View anchorView;
    int popupXOffset;
    int popupYOffset;
    private View.OnClickListener menuShowListener;
    // The page menu's list, and its rows for the overflow entries that Display orders.
    ViewGroup pageMenuList;
    /**
     * Indexed like MENU_ROWS. The bookmarks slot, index 2, is set to null when the layout has no
     * bookmark screen, and arrange skips it.
     */
    View[] menuRows;
    CheckedTextView scriptToggleView;
    CheckedTextView blockPopupView;
    CheckedTextView interceptVideoView;
    /**
     * Read from the Advanced setting each time the menu opens, and not kept in step otherwise.
     */
    boolean interceptLocked;
    // A video played full screen, over the page, and what takes it back.
    View overlayView;
    private WebChromeClient.CustomViewCallback videoCallback;
    // Views of a slide-out tab sheet and overlays that no layout here has.
    View bottomDrawerView;
    View tabOverlay;
    View bottomPanel;
    View longPressOverlay;
    TimeInterpolator interpolator;
    final List<OrientationListener> orientationListeners = new ArrayList<>();
    // Tab layout 0: its drawers, tab pager with the labels of its two pages, and tab button.
    DrawerLayout drawerSwitcher;
    View bookmarkPanel;
    View tabsPanel;
    boolean isPanelOpen;
    CustomViewPager tabPager;
    TextView normalTabLabel;
    TextView incognitoTabLabel;
    int activeTabColor;
    int inactiveTabColor;
    GestureDetector gestureDetector;
    boolean gestureHandled;
    boolean isBottomDrawerOpen;
    /**
     * Set by newTab, showTab and closeTab; shouldReloadTabs reads it and clears it.
     */
    private boolean tabsChanged;
    private Bitmap defaultThumbnail;

    // The right-hand icon of the URL bar: currentIcon is the one shown, defaultIcon the one shown
    // while the bar is not being edited (stop or reload).
    Drawable currentIcon;
    Drawable defaultIcon;
    Drawable pasteIcon;
    Drawable copyIcon;
    Drawable stopIcon;
    Drawable reloadIcon;

    // The tab layout this screen was built for, and whether with Display's drawer cards.
    private int tabLayout;
    private boolean drawerCards;

    // The browser whose page shows in the floating window, and the one made last.
    public static BrowserActivity windowedInstance;
    private static BrowserActivity instance;
    ViewGroup rootParent;
    /**
     * onCreate points this at the same frame as contentView.
     */
    WebViewFrame webViewManager;
    UiController uiController = new UiController(this);
    // From maximize until the browser is in front again.
    private boolean busy;

    // Back runs activeCallback; what is open installs its own and puts defaultCallback back.
    ActionCallback defaultCallback = new ActionHandler(this);
    /**
     * onBackPressed runs whichever callback is stored here; it starts as the default.
     */
    ActionCallback activeCallback = defaultCallback;
    Callback completionCallback = new RefreshDoneCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are initialised before anything reads them, starting with the tab layout just
        // below.
        AppSettings.init(this);
        // The most recently created activity, handed out by getInstance.
        instance = this;
        context = this;
        appContext = getApplicationContext();
        // layout indexes the array below: 0 drawers, 1 browser, 2 cards, 3 tablet. It is stored in
        // tabLayout so that onResume can spot a change.
        int layout = tabLayout = AppSettings.getInstance().getTabLayout();
        drawerCards = AppSettings.isDrawerCards();
        setContentView(new int[]{R.layout.browser_drawers, R.layout.browser, R.layout.browser_cards, R.layout.browser_tablet}[layout]);
        rootContainer = (FrameLayout) findViewById(R.id.root_container);
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        urlField = (AutoCompleteTextView) findViewById(R.id.url_field);
        pasteIcon = icon(R.drawable.ic_paste);
        copyIcon = icon(R.drawable.ic_copy);
        stopIcon = icon(R.drawable.ic_stop);
        reloadIcon = icon(R.drawable.ic_reload);
        // Both icons start as reload, matching the drawable put on the bar next; its bounds were
        // set in icon(), which setCompoundDrawables needs.
        defaultIcon = reloadIcon;
        currentIcon = reloadIcon;
        urlField.setCompoundDrawables(null, null, reloadIcon, null);
        urlBarController = new BrowserTabHost(this, (byte) 0);
        urlField.setOnFocusChangeListener(new UrlFocusChangeListener(urlBarController));
        urlField.setOnKeyListener(new UrlEnterKeyListener(urlBarController));
        urlField.setOnEditorActionListener(new SearchEditorActionListener(urlBarController));
        urlField.setOnTouchListener(new UrlClearTouchListener(urlBarController));
        urlField.setOnItemClickListener(new SuggestionClickListener(this, urlField));
        // The page menu must exist before the layout branches, since the bookmarks check below
        // edits its rows.
        setUpPageMenu();
        adBlock = AdblockRuleStore.getInstance(this);
        browserHandler = new BrowserHandler(urlField);
        // Both fields name the same frame.
        contentView = webViewManager = (WebViewFrame) findViewById(R.id.webview_frame);
        contentView.init(this, toolbarLayout, new WebViewTouchHelper(new DelayedReloadTask(this), DimensionUtils.dpToPx(80)));
        if (layout == 2 && AppSettings.isDrawerCards()) {
            // Display's drawer cards shows the tabs as a stack of cards instead.
            tabSwitcher = new ZoomCardController(this, rootContainer, normalTabs);
            findViewById(R.id.xtabs_button).setOnTouchListener(new ReleaseTouchListener(this));
        } else if (layout == 2) {
            tabSwitcher = new CardSwitcher(this, rootContainer, normalTabs, incognitoTabs);
        } else if (layout == 0) {
            setUpDrawers();
        } else if (layout == 3) {
            // The tablet strips are the tab UI themselves; nothing else shows the tabs.
            tabSwitcher = new ActivityBinding(this);
            RelativeLayout tabBar = (RelativeLayout) findViewById(R.id.tab_bar);
            normalListener = new TabStripAdapter(this, normalTabs, tabBar);
            findViewById(R.id.window_mode).setOnClickListener(new FloatingWindowClickListener(this));
            incognitoListener = new TopTabAdapter(this, incognitoTabs, tabBar);
        } else {
            // Layout 1, the only value left, since the layout array above has four entries, gets
            // the bottom drawer, which also supplies the bookmark screen.
            drawerController = new BottomDrawerController(this, rootContainer, normalTabs, incognitoTabs);
            tabSwitcher = drawerController;
            bookmarkHost = drawerController.getBookmarkController();
        }
        // Only the side drawers and the bottom drawer have bookmarks to show.
        if (bookmarkHost == null) {
            pageMenuList.removeView(menuRows[2]);
            // The slot is set to null so arrange skips it, and toggleMenu never puts the removed
            // row back.
            menuRows[2] = null;
        }
        // Before the first bookmark is saved there is no file to read.
        if (bookmarkHost != null && new File(getFilesDir(), "Bookmarks/.bookmarks.txt").exists()) {
            bookmarkHost.loadBookmarks(null, false);
        }

        if (savedInstanceState != null) {
            restoreTabs(savedInstanceState);
            // Returning here skips the saved-tabs setting and the intent, so a recreate adds
            // nothing on top of the restored tabs.
            return;
        }
        String saved = AppSettings.getSavedTabs();
        // Each saved address opens in the foreground in turn, so the last one ends up current.
        if (AppSettings.isRestoreTabs() && !TextUtils.isEmpty(saved)) {
            for (String url : saved.split("\n")) {
                newTab(url, false, -1, false);
            }
        }
        String url = getIntentUrl(getIntent());
        // A VIEW intent's address opens after the restored tabs. With no such intent and nothing
        // restored, a null address opens the home page.
        if (url != null || normalTabs.isEmpty()) {
            newTab(url, false, -1, false);
        }
    }

    // A new tab layout recreates the browser: the tabs it had, incognito ones too, come back from
    // its state, the current one shown, and the start intent's address is not opened again.
    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putStringArrayList("normalTabs", urls(normalTabs));
        state.putStringArrayList("incognitoTabs", urls(incognitoTabs));
        // Needs a current tab; the index within its list is what restoreTabs uses to pick it
        // again.
        state.putBoolean("incognito", currentTab.isIncognito());
        state.putInt("current", currentTab.getIndex());
    }

    private static ArrayList<String> urls(List tabs) {
        // One address per tab, in list order, the order restoreTabs reopens them in.
        ArrayList<String> urls = new ArrayList<>();
        for (Object tab : tabs) {
            urls.add(((XWebView) tab).getUrl());
        }
        return urls;
    }

    private void restoreTabs(Bundle state) {
        // Opened as background tabs, so only the first one shows, because newTab shows a tab when
        // none is current. The saved current tab then replaces it at the end.
        for (String url : state.getStringArrayList("normalTabs")) {
            newTab(url, true, -1, false);
        }
        for (String url : state.getStringArrayList("incognitoTabs")) {
            newTab(url, true, -1, true);
        }
        boolean incognito = state.getBoolean("incognito");
        // Example: incognito true and current 2 shows the third incognito tab.
        showTab((XWebView) (incognito ? incognitoTabs : normalTabs).get(state.getInt("current")), false);
    }

    // Tab layout 0: the bookmarks drawer on the left, the drawer of the tab lists on the right,
    // and the tab and bookmark buttons that open them.
    private void setUpDrawers() {
        drawerSwitcher = (DrawerLayout) findViewById(R.id.drawer_layout);
        bookmarkPanel = findViewById(R.id.left_drawer);
        tabsPanel = findViewById(R.id.right_drawer);
        drawerSwitcher.addDrawerListener(new DrawerListener(this));
        bookmarkHost = new BookmarkDrawer(this, drawerSwitcher);
        tabSwitcher = new ActivityBinding(this);
        tabPager = (CustomViewPager) findViewById(R.id.tab_pager);
        // Page 0 holds the normal list and page 1 the incognito list, the order that slideView
        // relies on.
        TabPagerAdapter pages = new TabPagerAdapter(this, getSupportFragmentManager());
        pages.addFragment(TabListFragment.of(false), getString(R.string.tabs));
        pages.addFragment(TabListFragment.of(true), getString(R.string.incognito));
        tabPager.setAdapter(pages);
        activeTabColor = ContextCompat.getColor(this, R.color.gray_extra_dark);
        inactiveTabColor = ContextCompat.getColor(this, R.color.gray_medium_dark);
        normalTabLabel = (TextView) findViewById(R.id.normal_label);
        incognitoTabLabel = (TextView) findViewById(R.id.incognito_label);
        normalTabLabel.setOnClickListener(new ColorResetClickListener(this));
        incognitoTabLabel.setOnClickListener(new TabColorClickListener(this));
        tabPager.addOnPageChangeListener(new TabPageListener(this));
        gestureDetector = new GestureDetector(this, new FlingGestureListener(this));
        findViewById(R.id.tabs_button).setOnTouchListener(new GestureTouchListener(this));
        findViewById(R.id.bookmarks_button).setOnTouchListener(new NavPressListener(this));
    }

    // The tab layout's bookmarks: the side drawer, or the bottom drawer's bookmarks tab.
    final void showBookmarks() {
        // drawerSwitcher exists only in layout 0. Otherwise drawerController must be set, which
        // only the bottom-drawer layout does.
        if (drawerSwitcher != null) {
            drawerSwitcher.openDrawer(bookmarkPanel);
            return;
        }
        // Each step runs only when needed, so calling this with the bookmarks already open changes
        // nothing.
        if (drawerController.drawerFrame.getVisibility() != View.VISIBLE) {
            drawerController.showDrawer();
        }
        if (drawerController.selectedLabel != drawerController.bookmarksLabel) {
            drawerController.showBookmarksTab();
        }
    }

    static boolean isIncognito(BrowserActivity activity) {
        return activity.currentTab.isIncognito();
    }

    // A fling on the tab button: to the right it brings the bookmarks drawer, down it closes the
    // drawers (direction UP), and left or up it brings the tab drawer on the page of the current
    // tab's kind, which panel tells.
    static void slideView(BrowserActivity activity, View panel, int sign, SlideDirection direction) {
        if (direction == SlideDirection.RIGHT) {
            activity.drawerSwitcher.openDrawer(activity.bookmarkPanel);
        } else if (direction == SlideDirection.UP) {
            activity.drawerSwitcher.closeDrawers();
        } else {
            // If the panel is the tabs panel, page 1, the incognito list, is selected; any other
            // panel selects page 0.
            activity.tabPager.setCurrentItem(panel == activity.tabsPanel ? 1 : 0);
            activity.drawerSwitcher.openDrawer(activity.tabsPanel);
        }
    }

    // The bookmark button: closes a drawer that is open, else opens the bookmarks drawer.
    static void handleTapAction(BrowserActivity activity) {
        if (activity.isPanelOpen) {
            activity.drawerSwitcher.closeDrawers();
        } else {
            activity.drawerSwitcher.openDrawer(activity.bookmarkPanel);
        }
    }

    private Drawable icon(int id) {
        Drawable icon = ContextCompat.getDrawable(this, id);
        int size = DimensionUtils.dpToPx(24);
        // Square 24dp bounds. setCompoundDrawables draws with the drawable's own bounds, so an
        // icon without them would not show.
        icon.setBounds(0, 0, size, size);
        return icon;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = getIntentUrl(intent);
        // Any intent that is not VIEW is ignored; an address opens in a new foreground normal tab.
        if (url != null) {
            newTab(url, false, -1, false);
        }
    }

    // The address of a VIEW intent, or null for any other start.
    private static String getIntentUrl(Intent intent) {
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag that prepareForMaximize set.
        busy = false;
        // A tab layout chosen in the settings takes the screen anew, and so does Display's drawer
        // cards in the cards layout; the tabs come back from the saved state.
        if (AppSettings.getInstance().getTabLayout() != tabLayout || tabLayout == 2 && AppSettings.isDrawerCards() != drawerCards) {
            // recreate saves the instance state first, so the tabs come back through
            // onSaveInstanceState and restoreTabs.
            recreate();
            return;
        }
        // Every tab, normal and incognito, takes up changed settings. The intercept setting is
        // only ever switched on here, never off.
        for (List tabs : new List[]{normalTabs, incognitoTabs}) {
            for (Object tab : tabs) {
                ((XWebView) tab).applySettings();
                // Advanced's intercept video holds every open tab to it.
                if (AppSettings.isInterceptVideoEnabled()) {
                    ((XWebView) tab).setInterceptVideos(true);
                }
            }
        }
        openInBackground = AppSettings.isOpenLinksBackground();
        // The adblock list is reloaded on every resume, limited to the user's own rules when the
        // setting says so.
        UrlList.load(this, AdblockRuleStore.getUrls(), AppSettings.isOnlyCustomAdblock());
        if (drawerController != null) {
            drawerController.updateLayout(true);
        }
    }

    private void setUpPageMenu() {
        View menu = getLayoutInflater().inflate(R.layout.page_menu, null);
        popupWindow = new PopupWindow(menu, DimensionUtils.dpToPx(240), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        homeButton = findViewById(R.id.page_menu);
        anchorView = homeButton;
        popupYOffset = -DimensionUtils.dpToPx(8);
        homeButton.setOnClickListener(new ActionClickListener(this));
        menuShowListener = new DropDownShowOffsetListener(this, (CheckedTextView) menu.findViewById(R.id.menu_desktop));
        menu.findViewById(R.id.menu_bookmark).setOnClickListener(new BookmarkClickListener(this));
        menu.findViewById(R.id.menu_adblock).setOnClickListener(new AdblockAddListener(this));
        scriptToggleView = (CheckedTextView) menu.findViewById(R.id.menu_javascript);
        scriptToggleView.setOnClickListener(new ScriptToggleListener(this));
        blockPopupView = (CheckedTextView) menu.findViewById(R.id.menu_block_popups);
        blockPopupView.setOnClickListener(new VideoInterceptListener(this));
        interceptVideoView = (CheckedTextView) menu.findViewById(R.id.menu_intercept_video);
        interceptVideoView.setOnClickListener(new ToggleExclusiveListener(this));
        menu.findViewById(R.id.menu_desktop).setOnClickListener(new SelectMode1Listener(this));
        menu.findViewById(R.id.menu_ua_default).setOnClickListener(new SelectMode0Listener(this));
        menu.findViewById(R.id.menu_ua_iphone).setOnClickListener(new SelectMode2Listener(this));
        menu.findViewById(R.id.menu_ua_ipad).setOnClickListener(new SelectMode3Listener(this));
        menu.findViewById(R.id.menu_ua_firefox).setOnClickListener(new SelectMode4Listener(this));
        View.OnClickListener pageActions = new PageMenuClickListener(this);
        // The rows' common parent, reached through the new-tab row; arrange reorders its children.
        pageMenuList = (ViewGroup) menu.findViewById(R.id.menu_new_tab).getParent();
        // Looked up in MENU_ROWS order, so menuRows[i] is the row for MENU_ROWS[i].
        menuRows = rowsOf(menu, MENU_ROWS);
        // These rows and the three set below all share one listener.
        for (int id : new int[]{R.id.menu_new_tab, R.id.menu_new_incognito, R.id.menu_bookmarks, R.id.menu_rendering, R.id.menu_update}) {
            menu.findViewById(id).setOnClickListener(pageActions);
        }
        menu.findViewById(R.id.menu_share).setOnClickListener(pageActions);
        menu.findViewById(R.id.menu_clear_data).setOnClickListener(pageActions);
        menu.findViewById(R.id.menu_settings).setOnClickListener(pageActions);
        menu.findViewById(R.id.menu_window).setOnClickListener(new FloatingWindowClickListener(this));
    }

    // The menu button: shows the page menu, or closes it; Back closes it too.
    final void toggleMenu() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Closing with the button also hands Back to the page again.
            activeCallback = defaultCallback;
        } else {
            // The order is applied on every open, so a change in Display shows the next time.
            // Example: with the default order, rows 0, 1, 2, 5 and 7 go to places 0 to 4, while
            // entries 8 and 9 carry 0, so the share and update rows are taken out; entries 3, 4
            // and 6 have no row.
            arrange(pageMenuList, 0, AppSettings.getMenuOrder(), MENU_ORDER, MENU_ROWS, menuRows);
            scriptToggleView.setChecked(currentTab.getWebView().getSettings().getJavaScriptEnabled());
            // A tab that blocks popups is the one that takes new windows over itself.
            blockPopupView.setChecked(currentTab.getWebView().getSettings().supportMultipleWindows());
            interceptVideoView.setChecked(currentTab.interceptsVideos());
            // Advanced's intercept video holds the menu's switch on.
            interceptLocked = AppSettings.isInterceptVideoEnabled();
            // The show listener is run directly, with the menu button as the clicked view.
            menuShowListener.onClick(homeButton);
            // From now on, Back runs the menu's own callback.
            activeCallback = new ActionRunnableCallback(this);
        }
    }

    /**
     * Puts the rows that Display's order names at the top of list, from index at, in the stored
     * order or else Display's own, and takes out the hidden ones; the rows it does not name stay
     * below them. views holds the row of each of rows, or null for one that has no action.
     */
    private static void arrange(ViewGroup list, int at, String order, String defaults, int[][] rows, View[] views) {
        // With no stored order, the defaults are used.
        for (String entry : (order == null ? defaults : order).split(",")) {
            String[] parts = entry.split(":");
            for (int i = 0; i < rows.length; i++) {
                // A null view is skipped, such as a removed bookmarks row. Ids within one table
                // differ, so each entry matches at most one row.
                if (views[i] != null && rows[i][0] == Integer.parseInt(parts[0])) {
                    list.removeView(views[i]);
                    // Any flag but "1" hides the row. Each row shown moves at on, so the next
                    // shown row lands below it.
                    if (parts[1].equals("1")) {
                        list.addView(views[i], at++);
                    }
                }
            }
        }
    }

    private static View[] rowsOf(View dialog, int[][] rows) {
        View[] views = new View[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // findViewById returns null for a row the view does not have, and arrange then skips
            // it.
            views[i] = dialog.findViewById(rows[i][1]);
        }
        return views;
    }

    public final void showLinkDialog(String url) {
        View view = getLayoutInflater().inflate(R.layout.link_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(url);
        // Read once and handed to the listeners, so they act on the kind of tab the page was in
        // when the dialog opened.
        boolean incognito = currentTab.isIncognito();
        view.findViewById(R.id.link_open).setOnClickListener(new UrlActionClickListener(this, url));
        view.findViewById(R.id.link_new_tab).setOnClickListener(new OpenNewTabClickListener(this, url, incognito));
        view.findViewById(R.id.link_new_tab).setOnLongClickListener(new OpenNewTabLongClickListener(this, url, incognito));
        view.findViewById(R.id.link_incognito).setOnClickListener(new OpenBackgroundTabClickListener(this, url, incognito));
        view.findViewById(R.id.link_incognito).setOnLongClickListener(new OpenBackgroundTabLongClickListener(this, url, incognito));
        view.findViewById(R.id.link_copy).setOnClickListener(new CopyLinkClickListener(this, url));
        // The copy-text row copies the link's text, which the page hands over by message.
        currentTab.getWebView().requestFocusNodeHref(new Handler(getMainLooper(), new LinkTextCallback(this, view.findViewById(R.id.link_copy_text))).obtainMessage());
        view.findViewById(R.id.link_share).setOnClickListener(new ShareClickListener(this, url));
        view.findViewById(R.id.link_adblock).setOnClickListener(new AdBlockAddListener(this, url));
        // Ordered rows start at child index 1, so the view's first child stays above them.
        arrange((ViewGroup) view, 1, AppSettings.getLinkOrder(), LINK_ORDER, LINK_ROWS, rowsOf(view, LINK_ROWS));
        linkDialog = new AlertDialog.Builder(this).setView(view).show();
    }

    public final void showImageDialog(String url) {
        View view = getLayoutInflater().inflate(R.layout.image_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(url);
        boolean incognito = currentTab.isIncognito();
        view.findViewById(R.id.image_open).setOnClickListener(new DialogRemoveListener(this, url));
        view.findViewById(R.id.image_new_tab).setOnClickListener(new DialogNewTabClickListener(this, url, incognito));
        view.findViewById(R.id.image_new_tab).setOnLongClickListener(new DialogNewTabLongClickListener(this, url, incognito));
        // The copy listener gets the page's address as well as the image's.
        view.findViewById(R.id.image_copy).setOnClickListener(new DialogCopyListener(this, url, currentTab.getUrl()));
        view.findViewById(R.id.image_download).setOnClickListener(new DialogDownloadListener(this, url));
        view.findViewById(R.id.image_share).setOnClickListener(new DialogShareListener(this, url));
        view.findViewById(R.id.image_adblock).setOnClickListener(new DialogAdBlockListener(this, url));
        // Ordered the same way as the link dialog. Entry 780 has no row here, so arrange passes
        // over it.
        arrange((ViewGroup) view, 1, AppSettings.getImageOrder(), IMAGE_ORDER, IMAGE_ROWS, rowsOf(view, IMAGE_ROWS));
        imageDialog = new AlertDialog.Builder(this).setView(view).show();
    }

    // The page bookmarked on the tab layout's bookmark screen, or at the end of the bookmark file.
    public final void addBookmark(String url) {
        // With a bookmark screen, the page goes there with a fresh thumbnail, and url is not used.
        if (bookmarkHost != null) {
            bookmarkHost.onPageCaptured(currentTab, currentTab.captureThumbnail());
            return;
        }
        File dir = new File(getFilesDir(), "Bookmarks");
        dir.mkdirs();
        // Opened in append mode, so each call adds one line to the file onCreate checks for.
        // Example: title News and address x give the line -News::x::.
        try (FileWriter writer = new FileWriter(new File(dir, ".bookmarks.txt"), true)) {
            writer.write("-" + currentTab.getTabTitle() + "::" + url + "::\n");
            DimensionUtils.showToast(this, "Penanda ditambahkan");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // A video the page plays full screen, shown over it until it ends.
    public final void showVideo(View video, WebChromeClient.CustomViewCallback callback) {
        FrameLayout player = new FrameLayout(this);
        player.setBackgroundColor(Color.BLACK);
        player.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Only a VideoView focused inside a frame gets completion and error listeners, which let
        // such a player leave full screen on its own when it ends or fails.
        if (video instanceof FrameLayout && ((FrameLayout) video).getFocusedChild() instanceof VideoView) {
            VideoView videoView = (VideoView) ((FrameLayout) video).getFocusedChild();
            VideoPlaybackListener listener = new VideoPlaybackListener(this, (byte) 0);
            videoView.setOnCompletionListener(listener);
            videoView.setOnErrorListener(listener);
        }
        overlayView = player;
        videoCallback = callback;
        // Added as the root container's last child, so it draws over the page and the toolbar.
        rootContainer.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Back now goes to the video until onMediaCompleted puts the default back.
        activeCallback = new VideoBackCallback(this);
    }

    // The video has ended, Back was pressed or the page left full screen: the page comes back,
    // once.
    public final void onMediaCompleted() {
        // videoCallback also serves as the flag that a video is showing. Clearing it before
        // anything else turns a second call, for instance from both the completion listener and
        // Back, into a no-op.
        if (videoCallback == null) {
            return;
        }
        WebChromeClient.CustomViewCallback callback = videoCallback;
        videoCallback = null;
        activeCallback = defaultCallback;
        // The overlay fades over 200 ms, and the page is told at once, not after the fade.
        overlayView.animate().alpha(0f).setDuration(200L).setListener(new RemoveViewAnimListener(this));
        callback.onCustomViewHidden();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so the saved list is current whenever the activity leaves the
        // screen.
        saveTabs();
        // Bookmarks are written only when changed, and only in layouts that have a bookmark
        // screen.
        if (bookmarkHost != null && bookmarkHost.isChanged()) {
            bookmarkHost.saveBookmarks(null);
        }
    }

    // The normal tabs' addresses, one a line, for the next start; incognito tabs are never kept.
    private void saveTabs() {
        StringBuilder urls = new StringBuilder();
        if (AppSettings.isRestoreTabs()) {
            for (Object tab : normalTabs) {
                urls.append(((XWebView) tab).getUrl()).append('\n');
            }
        }
        // With restore off, an empty string is stored, which replaces any older list. trim drops
        // the last newline, so two tabs give their two addresses joined by one newline.
        AppSettings.setSavedTabs(urls.toString().trim());
    }

    @Override
    public void onBackPressed() {
        // super is never called, so what Back does, finishing included, is left to the callback.
        activeCallback.onAction();
    }

    public final BrowserHandler getBrowserHandler() {
        return browserHandler;
    }

    public static BrowserActivity getInstance() {
        return instance;
    }

    public final void prepareForMaximize() {
        // Stays set until the next onResume clears it.
        busy = true;
    }

    public final boolean isBusy() {
        return busy;
    }

    // Out of the floating window, the browser's views are back on its screen.
    public final void setFloating(boolean floating) {
        // Going floating does nothing here.
        if (!floating) {
            uiController.attachViews();
        }
    }

    // The floating window moved or changed size: the page is drawn anew.
    public final void updateWindow() {
        currentTab.getWebView().invalidate();
    }

    // The floating window is gone: the page is back in its frame.
    public final void onWindowHidden() {
        // The page is first taken from wherever the floating window put it, since a view can have
        // only one parent.
        currentTab.detachFromParent();
        contentView.addView(currentTab.getWebView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public final void onWindowClosed() {
        // The views are reattached before the page goes back into its frame.
        setFloating(false);
        onWindowHidden();
    }

    @Override
    public final XWebView getCurrentView() {
        return currentTab;
    }

    public final void runAction(ActionCallback action) {
        action.onAction();
    }

    private CardDataListener listenerFor(boolean incognito) {
        return incognito ? incognitoListener : normalListener;
    }

    /**
     * Each tab UI registers its list adapters through these setters; the last one set for each
     * kind receives the events.
     */
    final void setNormalListAdapter(TabListAdapter2 adapter) {
        normalListener = adapter;
    }

    final void setIncognitoListAdapter(TabListAdapter2 adapter) {
        incognitoListener = adapter;
    }

    final void setNormalCardAdapter(CardAdapter adapter) {
        normalListener = adapter;
    }

    final void setIncognitoCardAdapter(CardAdapter adapter) {
        incognitoListener = adapter;
    }

    final void setTabsAdapter(CardStackAdapter adapter) {
        normalListener = adapter;
    }

    final void setIncognitoAdapter(WebCardAdapter adapter) {
        incognitoListener = adapter;
    }

    // Lifts the URL bar by level over the cards while one opens.
    public final void setOverlayLevel(int level) {
        toolbarLayout.setTranslationZ(level);
    }

    final void setCardDataSource(CardDataSource source) {
        cardDataSource = source;
    }

    public final boolean isDarkTheme() {
        return AppSettings.isDarkTheme();
    }

    // Each tablet strip hands its listener in, and all of them follow the screen's turns, so a
    // strip that is hidden has the right widths when it shows.
    public final void setOrientationListener(OrientationListener listener) {
        // Duplicates are ignored, so a strip that registers twice is still told once per turn.
        if (!orientationListeners.contains(listener)) {
            orientationListeners.add(listener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        for (OrientationListener listener : orientationListeners) {
            listener.onOrientationChanged();
        }
    }

    final void setTabsButton(ImageView button) {
        tabsButton = button;
    }

    // Whether tabs were opened, closed or switched since the tab UI last asked.
    final boolean shouldReloadTabs() {
        boolean changed = tabsChanged;
        // Read and clear: a second call with no change in between returns false.
        tabsChanged = false;
        return changed;
    }

    // The tab UI has closed: Back acts on the page again.
    final void onDrawerClosed() {
        activeCallback = defaultCallback;
    }

    final void onTabSwitcherClosed() {
        activeCallback = defaultCallback;
    }

    final void onTabsDrawerHidden() {
        activeCallback = defaultCallback;
    }

    // What a bookmark shows until its page has drawn a thumbnail.
    final Bitmap getDefaultThumbnail() {
        if (defaultThumbnail == null) {
            // Made once, 48dp square, and shared by every caller from then on.
            defaultThumbnail = Bitmap.createBitmap(DimensionUtils.dpToPx(48), DimensionUtils.dpToPx(48), Bitmap.Config.ARGB_8888);
            defaultThumbnail.eraseColor(0xFFB0BEC5);
        }
        return defaultThumbnail;
    }

    /**
     * Opens url, or the home page when it is null, in a new tab at index of its list (-1 appends).
     * A tab opened in the background leaves the current tab on screen.
     */
    public final void newTab(String url, boolean background, int index, boolean incognito) {
        List tabs = incognito ? incognitoTabs : normalTabs;
        // An index out of range, such as -1, appends. Example: with 3 tabs, index 1 puts the new
        // tab second and renumbers the tabs now at 2 and 3.
        if (index < 0 || index > tabs.size()) {
            index = tabs.size();
        }
        // The new tab is made with its index already set, so only the tabs after it need
        // renumbering.
        XWebView tab = new XWebView(this, index, url == null ? HomePageProvider.getHomePageUrl() : url, incognito);
        tabs.add(index, tab);
        renumber(tabs, index + 1);
        // Captured before showTab, which sets currentTab.
        boolean first = currentTab == null;
        tabSwitcher.applyPlaceholder(tab);
        // A background tab still shows when no tab is current yet, so the first tab always reaches
        // the screen.
        if (!background || first) {
            // The list passed here is the one told of the insert just below, so showTab does not
            // refresh it.
            showTab(tab, listenerFor(incognito));
        }
        tabsChanged = true;
        if (listenerFor(incognito) != null) {
            // The list for this kind is told the new index whether the tab was shown or not.
            listenerFor(incognito).onItemSelect(index);
        }
        // A blank tab that the user opened is for typing an address.
        if (url == null && !background && !first) {
            urlField.requestFocus();
            // The keyboard is shown in a posted task, after the focus request has taken effect.
            mainHandler.post(new ShowKeyboardRunnable(this));
        }
    }

    private static void renumber(List tabs, int from) {
        for (int i = from; i < tabs.size(); i++) {
            ((XWebView) tabs.get(i)).setTabIndex(i);
        }
    }

    /**
     * Puts tab's page in the container in place of the current one.
     */
    public final void showTab(XWebView tab, boolean animate) {
        showTab(tab, (CardDataListener) null);
    }

    // The list named by inserted is told of the new tab next: a refresh now would keep its insert
    // from animating, so it only redraws the tab that was current.
    private void showTab(XWebView tab, CardDataListener inserted) {
        XWebView previous = currentTab;
        if (currentTab != null) {
            // A snapshot is taken only in card mode, and only once the page has been laid out with
            // a width.
            if (tabSwitcher.isCardMode() && currentTab.getWebView().getWidth() > 0) {
                tabSwitcher.captureSnapshot(currentTab);
            }
            // The old page leaves the container before the new one is added, so the frame holds
            // one page at a time.
            contentView.removeView(currentTab.getWebView());
            currentTab.pause();
        }
        currentTab = tab;
        tab.resume();
        contentView.addView(tab.getWebView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A new suggestions adapter is made for each switch, built with the tab's incognito flag.
        searchSuggestions = new SuggestionsAdapter(this, urlField, isDarkTheme(), tab.isIncognito());
        urlField.setAdapter(searchSuggestions);
        loadUrl(tab.getUrl(), false);
        // Progress under 100 means the page is still loading, so the bar offers stop.
        if (tab.getProgress() < 100) {
            showStopIcon();
        } else {
            showReloadIcon();
        }
        tabsChanged = true;
        // Example: a new normal tab opened from normal tab 2 makes the incognito list refresh
        // fully, while the normal list only gets onTabEvent(2, 2) for the tab it leaves.
        for (CardDataListener listener : new CardDataListener[]{normalListener, incognitoListener}) {
            if (listener != null && listener != inserted) {
                listener.onDataRefresh();
            } else if (listener != null && previous != null && listener == listenerFor(previous.isIncognito())) {
                listener.onTabEvent(previous.getIndex(), 2);
            }
        }
    }

    /**
     * Closes the tab at index of the normal or incognito list. A normal tab's address is kept so a
     * long press can reopen it. When the current tab closes, its neighbour is shown; when the last tab
     * closes, the browser exits if Advanced says so, else opens the home page.
     */
    public final void closeTab(int index, boolean incognito) {
        List tabs = incognito ? incognitoTabs : normalTabs;
        // Indices out of range are ignored.
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        XWebView tab = (XWebView) tabs.get(index);
        // The list UI takes the tab out of the list it shares; without one it is done here.
        if (listenerFor(incognito) != null) {
            listenerFor(incognito).onItemDismiss(index);
        } else {
            tabs.remove(index);
            // The tabs after it move down one, so their indices are rewritten from the removed
            // slot on.
            renumber(tabs, index);
        }
        tabsChanged = true;
        if (!incognito) {
            AppSettings.setClosedTabUrl(tab.getUrl());
        }
        // currentTab is cleared before a neighbour is shown, so showTab neither snapshots nor
        // pauses the closing page.
        if (tab == currentTab) {
            contentView.removeView(tab.getWebView());
            currentTab = null;
            List others = incognito ? normalTabs : incognitoTabs;
            if (!tabs.isEmpty()) {
                // Example: closing tab 3 shows tab 2, and closing tab 0 shows what was tab 1, now
                // at 0.
                showTab((XWebView) tabs.get(Math.max(0, index - 1)), false);
            } else if (!others.isEmpty()) {
                // With this kind's list empty, the last tab of the other kind takes over.
                showTab((XWebView) others.get(others.size() - 1), false);
            } else if (AppSettings.isExitOnTabClose()) {
                exitBrowser();
            } else {
                // A null address opens the home page.
                newTab(null, false, -1, false);
            }
        }
        // Destroyed last, once its page is off the screen and another tab is shown.
        tab.getWebView().destroy();
    }

    final void closeAllTabs() {
        while (!incognitoTabs.isEmpty()) {
            closeTab(incognitoTabs.size() - 1, true);
        }
        // Incognito tabs go first, so when the last normal tab closes through closeTab(0), no
        // other tab is left: the browser either exits or opens a new home-page tab.
        while (normalTabs.size() > 1) {
            closeTab(normalTabs.size() - 1, false);
        }
        closeTab(0, false);
    }

    // Back with history behind the first page but none before it: the user chooses what closes.
    final void onNoHistory() {
        // The choice listener gets the current tab's index and kind as they are when the dialog
        // opens.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"Close tab", "Close all tabs"}, new DialogChoiceListener(this, currentTab.getIndex(), currentTab.isIncognito()))
                .setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(this))
                .show();
    }

    public final void exitBrowser() {
        // The normal tabs' addresses are saved, and the incognito pages are destroyed from the
        // front until the list is empty; then the activity finishes.
        saveTabs();
        while (!incognitoTabs.isEmpty()) {
            ((XWebView) incognitoTabs.remove(0)).getWebView().destroy();
        }
        finish();
    }

    /**
     * Loads what the user typed in the current tab: an address, or a search for the words.
     */
    final void loadInput(String input) {
        // Empty input, or input of spaces only, is ignored.
        if (input.trim().length() > 0) {
            currentTab.search(input);
            // The bar and the tab lists update at once, before the page loads.
            loadUrl(currentTab.getUrl(), false);
            onTabChanged(currentTab);
            mainHandler.post(new ClearSearchTask(this));
        }
    }

    // A page has loaded: the bar shows where the current tab is, and the history keeps the page
    // unless the tab is incognito.
    public final void onPageLoaded(XWebView tab) {
        // Only the current tab updates the bar; background tabs still update their list rows.
        if (tab.isCurrentTab()) {
            loadUrl(tab.getUrl(), false);
        }
        onTabChanged(tab);
        if (!tab.isIncognito()) {
            // Posted, so the history entry is written after this callback returns.
            mainHandler.post(new DeferredActionTask(this, tab.getTabTitle(), tab.getUrl()));
        }
    }

    // The tab lists show the tab's new title and address.
    private void onTabChanged(XWebView tab) {
        if (listenerFor(tab.isIncognito()) != null) {
            listenerFor(tab.isIncognito()).onTabEvent(tab.getIndex(), 2);
        }
    }

    // Shows url in the URL bar unless the user is editing it; an address shown is not typed, so
    // it asks for no suggestions.
    final void loadUrl(String url, boolean shortUrl) {
        if (!urlField.hasFocus()) {
            urlField.setText(url.startsWith("file://") ? "" : url, false);
        }
    }

    public final void showStopIcon() {
        setDefaultIcon(stopIcon);
    }

    public final void showReloadIcon() {
        setDefaultIcon(reloadIcon);
    }

    private void setDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        // While the bar is being edited, only defaultIcon changes, and the icon it shows is left
        // alone.
        if (!urlField.hasFocus()) {
            currentIcon = icon;
            urlField.setCompoundDrawables(null, null, icon, null);
        }
    }

    // The icon of the URL bar tapped while the bar is not being edited: stop or reload.
    final void onUrlIconClicked() {
        // The choice follows the tab's progress, not the icon that is showing.
        if (currentTab.getProgress() < 100) {
            currentTab.stopLoading();
            showReloadIcon();
        } else {
            showStopIcon();
            // Each reload counts its own polls.
            new ProgressLoadCallback(this).onLoadStarted();
        }
    }

    final void showClearDataDialog() {
        // One flag per option row, starting at 0. The toggle listeners fill it, and the confirm
        // listener receives the same array.
        int[] options = new int[3];
        View view = getLayoutInflater().inflate(R.layout.clear_data_dialog, null);
        view.findViewById(R.id.clear_history).setOnClickListener(new ToggleOption0Listener(this, options));
        view.findViewById(R.id.clear_all).setOnClickListener(new ToggleOption1Listener(this, options));
        view.findViewById(R.id.clear_cookies).setOnClickListener(new ToggleOption2Listener(this, options));
        new AlertDialog.Builder(this).setTitle(R.string.clear_data).setView(view)
                .setPositiveButton(android.R.string.ok, new ClearDataConfirmListener(this, options))
                .setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(this))
                .show();
    }

    final void clearHistory() {
        // Only normal tabs' back-forward lists are cleared, along with saved form data and the
        // adblock store's history.
        for (Object tab : normalTabs) {
            ((XWebView) tab).getWebView().clearHistory();
        }
        WebViewDatabase.getInstance(this).clearFormData();
        adBlock.clearHistory();
    }

    // History, cookies, the page cache and the pages' own storage.
    static void clearAllData(BrowserActivity activity) {
        activity.clearHistory();
        activity.clearCookies();
        // WebView's cache is shared by the app, so clearing it through one page with true also
        // removes the files on disk.
        activity.currentTab.getWebView().clearCache(true);
        WebStorage.getInstance().deleteAllData();
    }

    final void clearCookies() {
        // A null callback means no notice is sent when the cookies are gone.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
