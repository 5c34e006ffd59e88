/*
 * Runs the browser's bottom drawer and bottom toolbar. It builds the tab adapters for card or list
 * mode, slides the drawer open and closed, switches between the normal tabs, incognito tabs,
 * bookmarks and files panes, and draws scaled thumbnails of web views. A pane switch finishes the
 * previous drawerState, cross-fades the new view against the one chosen by fadingView, moves the
 * background, and installs a fresh drawerState. updateLayout reads AppSettings to pick the mode
 * and the short or full toolbar layout. The list show methods need showListMode to have built
 * their adapters first, and the card show methods need showCardMode. closeDrawer and fadeOutDrawer
 * end by running currentStateListener, which setMode, showBookmarks and showFiles replace.
 */
package com.rentenix.browseralam.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.tabs.CardAdapter;
import com.rentenix.browseralam.tabs.TabListAdapter2;
import com.rentenix.browseralam.callback.ActionCallback;
import com.rentenix.browseralam.controller.BaseDrawerActivity;
import com.rentenix.browseralam.controller.BrowserToolbarHost;
import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.view.Background;
import com.rentenix.browseralam.view.DrawerFrame;
import com.rentenix.browseralam.view.XWebView;

import java.util.List;

/**
 * Drives the bottom drawer in two modes: list mode (isListMode true) with vertical
 * TabListAdapter2 lists, and card mode with horizontal CardAdapter views. Every show method first
 * calls drawerState.onComplete() for the tab being left, then installs a new callback for the tab
 * it shows, so drawerState must never be null.
 */
public final class BottomDrawerController extends BaseDrawerActivity implements BrowserToolbarHost {
   /**
    * Every web view added through addWebView fills webViewFrame. One
    * instance is shared by all of them.
    */
   private static final ViewGroup.LayoutParams MATCH_PARENT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

   /**
    * Bitmap that applyPlaceholder hands to a web view as its snapshot.
    */
   Bitmap cachedBitmap;
   /**
    * True in the full (not short) layout, where the toolbar rests shadowOffset below its place.
    * closeDrawer and fadeOutDrawer slide the toolbar down only when this is set, and showDrawer
    * slides it back to 0.
    */
   private boolean isBottomDrawerHidden;
   /**
    * Set on the first resume in either mode. Before that, list mode posts ProgressUpdateTask and
    * card mode sets the drawer's touch offset.
    */
   private boolean hasShownDrawer;
   int tabTextColor;
   /**
    * Background offset from the previous list switch. showNormalTabs and showIncognitoTabs compare
    * the new offset against it to decide which animation waits.
    */
   private float lastDrawerOffset;
   CardAdapter currentAdapter;
   CardAdapter normalAdapter;
   CardAdapter incognitoAdapter;
   TabListAdapter2 currentListAdapter;
   TabListAdapter2 normalListAdapter;
   private TabListAdapter2 incognitoListAdapter;
   final AppSettings settings = AppSettings.getInstance();
   private ViewRestoreAnimListener cachedHolder = new ViewRestoreAnimListener(this);
   /**
    * Overwritten in the constructor from AppSettings.isCardMode().
    */
   boolean isListMode = true;
   int thumbnailWidth = DimensionUtils.dpToPx(120);
   /**
    * Thumbnail height in the full layout. The next field is the height in the short layout.
    */
   private int expandedHeight = DimensionUtils.dpToPx(181);
   private int expandedHeightShort = DimensionUtils.dpToPx(171);
   private final int collapsedHeight = DimensionUtils.dpToPx(79);
   /**
    * Distance the bottom toolbar slides down when it is hidden.
    */
   private final int shadowOffset = DimensionUtils.dpToPx(98);
   final Handler handler = MainThreadHandler.getHandler();
   private final RemoveWebViewTask removeWebViewTask = new RemoveWebViewTask(this);
   final ScrollCheckTask snapshotTask = new ScrollCheckTask(this);
   private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2.0F);
   private final AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
   /**
    * Starts as EmptyDrawerState, so the first show call has nothing to finish.
    */
   Callback drawerState = new EmptyDrawerState(this);
   View.OnClickListener clickListener = new ToolbarClickListener(this);
   View.OnLongClickListener longClickListener = new TabDeleteListener(this);
   private View.OnClickListener tabClickListener = new TabButtonClickListener(this);
   DrawerAnimationListener normalStateListener = new TabSwitchAnimationListener(this);
   DrawerAnimationListener bookmarkStateListener = new CardViewAnimEndListener(this);
   DrawerAnimationListener filesStateListener = new ListViewAnimEndListener(this);
   private DrawerAnimationListener incognitoStateListener = new ChainedAnimEndListener(this);
   private DrawerAnimationListener fallbackStateListener = new ResetAnimEndListener(this);
   /**
    * Scroll position and URL at the last snapshot refresh, read by updateWebViewState.
    */
   private int scrollOffset = 0;
   private String currentUrl = "";
   private String lastUrl = "";
   private Runnable snapshotRefreshTask = new DelayedTabRefresh(this);
   ActionCallback backCallback = new IdleRefreshCallback(this);
   private View.OnAttachStateChangeListener webViewFrameVisibilityListener = new WebViewAttachListener(this);

   final BrowserActivity activity;
   FrameLayout parentFrame;
   final List<XWebView> normalTabs;
   private final List incognitoTabs;
   final DrawerFrame drawerFrame;
   private View shadowOverlay;
   RelativeLayout bottomDrawer;
   /**
    * Display height minus 26dp. Every vertical offset below derives from it.
    */
   private int screenHeight;
   int drawerTopOffset;
   /**
    * Where the background rests in card mode, 318dp above screenHeight.
    */
   int halfOpenOffset;
   int tabsOffset;
   Background background;
   private final RecyclerView normalList;
   final RecyclerView incognitoList;
   final RecyclerView normalTabView;
   final RecyclerView incognitoTabView;
   TextView cardViewTitle;
   private boolean isShortCardLayout;
   private int cardLayoutRes;
   TextView normalTabsLabel;
   TextView selectedLabel;
   TextView incognitoTabsLabel;
   TextView bookmarksLabel;
   TextView filesLabel;
   private RelativeLayout bottomToolbar;
   ImageView newTabButton;
   ImageView backButton;
   ImageView forwardButton;
   private ImageView tabsButton;
   ImageView bookmarkButton;
   private ImageView bookmarkButton2;
   private ImageView menuButton;
   private int grayDarkColor;
   int grayMediumColor;
   int screenWidth;
   /**
    * Full and short drawer heights (screenHeight minus 56dp or 108dp). webViewHeight takes one of
    * them and sets how tall a captured screenshot is.
    */
   private int drawerHeightFull;
   private int drawerHeightShort;
   int webViewHeight;
   int thumbnailHeight;
   FrameLayout backgroundFrame;
   FrameLayout webViewFrame;
   final RecyclerView fileList;
   final ToolbarActions fileBrowser;
   RelativeLayout bookmarkToolbar;
   RelativeLayout fileToolbar;
   private final RecyclerView bookmarkList;
   private final BookmarkController bookmarkController;
   View dimView;
   private final View spareView;
   DrawerAnimationListener currentStateListener;
   private int orientation;

   public BottomDrawerController(BrowserActivity homeActivity, FrameLayout browserFrame, List normalTabs,
                                 List incognitoTabs) {
      this.activity = homeActivity;
      this.parentFrame = browserFrame;
      this.normalTabs = normalTabs;
      this.incognitoTabs = incognitoTabs;
      this.drawerFrame = (DrawerFrame) browserFrame.findViewById(R.id.bottomDrawerFrame);
      this.shadowOverlay = this.drawerFrame.findViewById(R.id.shadowOverlay);
      this.bottomDrawer = (RelativeLayout) this.drawerFrame.findViewById(R.id.bottom_drawer);
      // Example at density 3 with a 1920px display: 1920 - 78 = 1842. drawerTopOffset = 1842 + 9 =
      // 1851, halfOpenOffset = 1842 - 954 = 888, tabsOffset = 888 + 66 = 954.
      this.screenHeight = this.activity.getResources().getDisplayMetrics().heightPixels - DimensionUtils.dpToPx(26);
      this.drawerTopOffset = this.screenHeight + DimensionUtils.dpToPx(3);
      this.halfOpenOffset = this.screenHeight - DimensionUtils.dpToPx(318);
      this.tabsOffset = this.halfOpenOffset + DimensionUtils.dpToPx(22);
      // The drawer starts pushed down by a full screenHeight, off screen. showDrawer animates it
      // to 0.
      this.bottomDrawer.setTranslationY((float) this.screenHeight);
      this.background = (Background) this.bottomDrawer.findViewById(R.id.background);
      // The background rests 120dp above the bottom, the same dp value as thumbnailWidth.
      this.background.setTranslationY((float) (this.screenHeight - DimensionUtils.dpToPx(120)));
      this.normalList = (RecyclerView) this.bottomDrawer.findViewById(R.id.list);
      this.incognitoList = (RecyclerView) this.bottomDrawer.findViewById(R.id.incognitolist);
      this.normalTabView = (RecyclerView) this.drawerFrame.findViewById(R.id.horizontal_tabview);
      this.incognitoTabView = (RecyclerView) this.drawerFrame.findViewById(R.id.horizontal_tabview_incognito);
      this.cardViewTitle = (TextView) this.drawerFrame.findViewById(R.id.card_view_title);
      // The mode is taken from the saved setting, then used below to choose whether
      // backgroundFrame is kept.
      this.isListMode = !AppSettings.isCardMode();
      this.isShortCardLayout = AppSettings.isShortLayout();
      // updateLayout keeps this field to the setting, for adapters made later, and sets the
      // layout on existing adapters when it changes.
      if(this.isShortCardLayout) {
         this.cardLayoutRes = R.layout.card_item_short;
      } else {
         this.cardLayoutRes = R.layout.card_item;
      }

      this.drawerFrame.init(this, this.activity, this.normalList, this.background);
      this.normalTabsLabel = (TextView) this.bottomDrawer.findViewById(R.id.normal_tabs);
      // selectedLabel marks the highlighted label. Identity comparisons against the four labels
      // decide which tab is current in toggleTabs, isFilesTab and the delay choice in the list
      // methods.
      this.selectedLabel = this.normalTabsLabel;
      this.incognitoTabsLabel = (TextView) this.bottomDrawer.findViewById(R.id.incognito_tabs);
      this.bookmarksLabel = (TextView) this.bottomDrawer.findViewById(R.id.bookmarks_textview);
      this.filesLabel = (TextView) this.bottomDrawer.findViewById(R.id.files_textview);
      this.normalTabsLabel.setOnClickListener(this.tabClickListener);
      this.incognitoTabsLabel.setOnClickListener(this.tabClickListener);
      this.bookmarksLabel.setOnClickListener(this.tabClickListener);
      this.filesLabel.setOnClickListener(this.tabClickListener);
      this.bottomToolbar = (RelativeLayout) this.parentFrame.findViewById(R.id.bottom_toolbar);
      this.newTabButton = (ImageView) this.bottomToolbar.findViewById(R.id.new_tab_button);
      this.backButton = (ImageView) this.bottomToolbar.findViewById(R.id.back_button);
      this.forwardButton = (ImageView) this.bottomToolbar.findViewById(R.id.forward_button);
      this.tabsButton = (ImageView) this.bottomToolbar.findViewById(R.id.tabs_button);
      this.bookmarkButton = (ImageView) this.bottomToolbar.findViewById(R.id.bookmark_button);
      this.bookmarkButton2 = (ImageView) this.bottomToolbar.findViewById(R.id.bookmark_button2);
      this.menuButton = (ImageView) this.bottomToolbar.findViewById(R.id.menu_button);
      this.newTabButton.setOnLongClickListener(this.longClickListener);
      this.newTabButton.setOnClickListener(this.clickListener);
      this.tabsButton.setOnClickListener(this.clickListener);
      this.menuButton.setOnClickListener(this.clickListener);
      this.backButton.setOnClickListener(this.clickListener);
      this.forwardButton.setOnClickListener(this.clickListener);
      this.grayDarkColor = this.activity.getResources().getColor(R.color.gray_dark);
      this.grayMediumColor = this.activity.getResources().getColor(R.color.gray_medium_dark);
      this.screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
      this.drawerHeightFull = this.screenHeight - DimensionUtils.dpToPx(56);
      this.drawerHeightShort = this.screenHeight - DimensionUtils.dpToPx(108);
      this.webViewHeight = this.drawerHeightFull;
      this.thumbnailHeight = this.expandedHeight;
      this.backgroundFrame = (FrameLayout) this.parentFrame.findViewById(R.id.background_frame);
      this.webViewFrame = (FrameLayout) this.parentFrame.findViewById(R.id.webview_frame);
      // In card mode the frame gets an attach-state listener. In list mode the background frame is
      // removed and the field nulled, so backgroundFrame is null whenever the controller starts in
      // list mode.
      if(!this.isListMode) {
         this.webViewFrame.addOnAttachStateChangeListener(this.webViewFrameVisibilityListener);
      } else {
         this.parentFrame.removeView(this.backgroundFrame);
         this.backgroundFrame = null;
      }

      this.fileList = (RecyclerView) this.bottomDrawer.findViewById(R.id.file_list);
      this.fileBrowser = new ToolbarActions(this, this.activity, this.parentFrame);
      this.bookmarkToolbar = (RelativeLayout) this.bottomDrawer.findViewById(R.id.bookmark_toolbar);
      this.fileToolbar = (RelativeLayout) this.bottomDrawer.findViewById(R.id.file_toolbar);
      this.bookmarkList = (RecyclerView) this.bottomDrawer.findViewById(R.id.bookmark_list);
      // fileBrowser is built first because BookmarkController takes it, and it then receives the
      // bookmark controller back, so each holds the other.
      this.bookmarkController = new BookmarkController(this, this.activity, this.fileBrowser, this.parentFrame);
      this.fileBrowser.setBookmarkSource(this.bookmarkController);
      // Attached, so that its fade runs: it stands for the view shown before when that view is
      // shown again, which must not fade.
      this.dimView = this.spareView = new View(this.activity);
      // Added at index 0 with width and height 0, so it takes no space.
      this.bottomDrawer.addView(this.spareView, 0, 0);
      // Default listener, run when the shadow fade of closeDrawer or fadeOutDrawer ends.
      this.currentStateListener = this.normalStateListener;
      this.orientation = homeActivity.getResources().getConfiguration().orientation;
   }

   // The same listener instance is reused; only its target view changes.
   private ViewRestoreAnimListener holderFor(RecyclerView view) {
      // Because one instance serves every fade, a later call changes the view seen by any fade
      // still running.
      ViewRestoreAnimListener holder = this.cachedHolder;
      holder.view = view;

      return holder;
   }

   // The view shown before, which fades out and hides; the view to show itself never does.
   private View fadingView(View shown) {
      // Example: with dimView equal to normalList, showing normalList again fades spareView
      // instead of the list itself.
      return this.dimView == shown ? this.spareView : this.dimView;
   }

   private HideViewAnimListener createHolder(View view) {
      return new HideViewAnimListener(this, view);
   }

   // Takes the thumbnail from the whole web view frame instead of the single web view.
   final void captureFrameSnapshot(XWebView webView) {
      // ARGB_4444 uses 2 bytes per pixel. A 1080px wide frame at the full height of 1842 - 168 =
      // 1674px takes about 3.6MB before scaling.
      Bitmap screenshot = Bitmap.createBitmap(this.screenWidth, this.webViewHeight, Bitmap.Config.ARGB_4444);
      Canvas canvas = new Canvas(screenshot);
      this.webViewFrame.draw(canvas);
      // Scaled to thumbnailWidth wide by thumbnailHeight tall, without filtering. With the defaults
      // this is 120dp by 181dp, or 171dp tall in the short layout.
      Bitmap bitmap = Bitmap.createScaledBitmap(screenshot,
              this.thumbnailWidth,
              this.thumbnailHeight,
              false);
      // The full-size bitmap is recycled once the scaled copy exists, and only the scaled one is
      // kept.
      screenshot.recycle();
      webView.setSnapshot(bitmap);
      // The snapshot is set first, then snapshotTask, configured with this web view, runs later on
      // the main handler.
      this.handler.post(this.snapshotTask.configure(webView));
   }

   private void updateWebViewState(XWebView webView) {
      this.currentUrl = webView.getUrl();
      // A refresh is posted when the URL differs from the last one, or the scroll moved 50px or
      // more. Example: last offset 100, now 140, same URL: no refresh; now 150: refresh, and 150
      // becomes the new base.
      if(!this.lastUrl.equals(this.currentUrl) || Math.abs(webView.getWebView().getScrollY() - this.scrollOffset) >= 50) {
         this.lastUrl = this.currentUrl;
         this.scrollOffset = webView.getWebView().getScrollY();
         this.handler.post(this.snapshotRefreshTask);
      }

   }

   final void showNormalTabs() {
      // The previous pane's callback must run before any field changes.
      this.drawerState.onComplete();
      this.currentListAdapter = this.normalListAdapter;
      this.drawerFrame.setTabList(this.normalList);
      // Runs before selectedLabel is reassigned, so it grays the label being left.
      this.selectedLabel.setTextColor(this.grayMediumColor);
      float drawerOffset = this.normalListAdapter.getTopOffset();
      // Coming from the incognito list without moving the background up: delay the list, not the background.
      boolean delayList = this.selectedLabel == this.incognitoTabsLabel && !(drawerOffset > this.lastDrawerOffset);
      int delay = delayList ? 40 : 0;
      int overlayAnimDelay = delayList ? 0 : 40;
      // The old view fades with the same delay as the new list appears, so both cross at once.
      int delayOverlayFade = delay;
      this.selectedLabel = this.normalTabsLabel;
      this.selectedLabel.setTextColor(this.tabTextColor);
      this.normalList.setVisibility(View.VISIBLE);
      this.background.setVisibility(View.VISIBLE);
      this.normalList.animate().alpha(1.0F).setDuration(100L).setStartDelay((long)delay).setListener(null);
      this.fadingView(this.normalList).animate().alpha(0.0F).setDuration(100L).setStartDelay((long)delayOverlayFade).setListener(this.holderFor(this.normalList));
      this.background.animate().translationY(drawerOffset).setStartDelay((long)overlayAnimDelay).setDuration(100L);
      this.lastDrawerOffset = drawerOffset;
      // The next show call runs this callback's onComplete.
      this.drawerState = new EmptyCallback(this);
   }

   final void showIncognitoCards() {
      this.drawerState.onComplete();
      this.currentAdapter = this.incognitoAdapter;
      this.selectedLabel.setTextColor(this.grayMediumColor);
      this.selectedLabel = this.incognitoTabsLabel;
      this.selectedLabel.setTextColor(this.tabTextColor);
      this.incognitoTabView.setVisibility(View.VISIBLE);
      // The title is cleared to transparent before the cards fade in.
      this.cardViewTitle.setBackgroundColor(Color.TRANSPARENT);
      this.cardViewTitle.setTextColor(Color.TRANSPARENT);
      // Card panes always move the background to halfOpenOffset, over 200ms rather than the 100ms
      // of the list panes.
      this.background.animate().translationY((float) this.halfOpenOffset).setDuration(200L);
      // The listener gets 1 here and 0 in showHorizontalTabs.
      this.incognitoTabView.animate().alpha(1.0F).setDuration(100L).setListener(new ColorFadeListener(this, 1));
      this.fadingView(this.incognitoTabView).animate().alpha(0.0F).setDuration(80L).setListener(this.holderFor(this.incognitoTabView));
      // Called after the fades are started.
      this.currentAdapter.onShown();
      this.drawerState = new HideUrlFieldCallback(this);
   }

   final void showIncognitoTabs() {
      this.drawerState.onComplete();
      this.currentListAdapter = this.incognitoListAdapter;
      this.drawerFrame.setTabList(this.incognitoList);
      this.selectedLabel.setTextColor(this.grayMediumColor);
      float drawerOffset = this.incognitoListAdapter.getTopOffset();
      // Coming from the normal list without moving the background up: delay the list, not the background.
      boolean delayList = this.selectedLabel == this.normalTabsLabel && !(drawerOffset > this.lastDrawerOffset);
      int delay = delayList ? 40 : 0;
      int backgroundDelay = delayList ? 0 : 40;
      this.selectedLabel = this.incognitoTabsLabel;
      this.selectedLabel.setTextColor(this.tabTextColor);
      this.background.setVisibility(View.VISIBLE);
      this.incognitoList.setVisibility(View.VISIBLE);
      this.incognitoList.animate().alpha(1.0F).setDuration(100L).setStartDelay((long) delay).setListener(null);
      this.fadingView(this.incognitoList).animate().alpha(0.0F).setDuration(100L).setStartDelay((long) delay).setListener(this.holderFor(this.incognitoList));
      this.background.animate().translationY(drawerOffset).setStartDelay((long) backgroundDelay).setDuration(100L);
      this.lastDrawerOffset = drawerOffset;
      // A different callback type from the one installed by showNormalTabs.
      this.drawerState = new FadeOutCallback(this);
   }

   final void showHorizontalTabs() {
      this.drawerState.onComplete();
      this.currentAdapter = this.normalAdapter;
      this.selectedLabel.setTextColor(this.grayMediumColor);
      this.selectedLabel = this.normalTabsLabel;
      this.selectedLabel.setTextColor(this.tabTextColor);
      this.normalTabView.setVisibility(View.VISIBLE);
      this.cardViewTitle.setBackgroundColor(Color.TRANSPARENT);
      this.cardViewTitle.setTextColor(Color.TRANSPARENT);
      this.background.animate().translationY((float) this.halfOpenOffset).setDuration(200L);
      this.normalTabView.animate().alpha(1.0F).setDuration(100L).setListener(new ColorFadeListener(this, 0));
      this.fadingView(this.normalTabView).animate().alpha(0.0F).setDuration(100L).setListener(this.holderFor(this.normalTabView));
      this.currentAdapter.onShown();
      this.drawerState = new HideViewCallback(this);
   }

   final void showBookmarks() {
      this.drawerState.onComplete();
      this.selectedLabel.setTextColor(this.grayMediumColor);
      this.selectedLabel = this.bookmarksLabel;
      this.selectedLabel.setTextColor(this.tabTextColor);
      this.drawerFrame.setTabList(this.bookmarkList);
      this.bookmarkList.setVisibility(View.VISIBLE);
      this.bookmarkToolbar.setVisibility(View.VISIBLE);
      // Toolbar and list fade in after 50ms with the default duration, and the old view fades at
      // once.
      this.bookmarkToolbar.animate().setStartDelay(50L).alpha(1.0F).setListener(null);
      this.bookmarkList.animate().alpha(1.0F).setStartDelay(50L).setListener(null);
      this.fadingView(this.bookmarkList).animate().alpha(0.0F).setListener(this.holderFor(this.bookmarkList));
      // Bookmarks and files move the background to the top of the drawer.
      this.background.animate().translationY(0F).setDuration(150L);
      this.bookmarkController.bindNavigationButtons();
      // From now on, closing the drawer runs the bookmarks listener instead of the previous one.
      this.currentStateListener = this.bookmarkStateListener;
      // In the short layout the new-tab button fades out and the toolbar bookmark button fades in.
      // The callback chosen differs to match.
      if(this.isShortCardLayout) {
         this.bookmarkButton.setVisibility(View.VISIBLE);
         this.newTabButton.animate().alpha(0.0F).setListener(this.createHolder(this.newTabButton));
         this.bookmarkButton.animate().alpha(1.0F).setListener(null);
         this.drawerState = new ShowOverlayAfterFadeCallback(this);
      } else {
         this.drawerState = new ShowOverlayNoFadeCallback(this);
      }
   }

   final void showFiles() {
      this.drawerState.onComplete();
      this.selectedLabel.setTextColor(this.grayMediumColor);
      this.selectedLabel = this.filesLabel;
      this.selectedLabel.setTextColor(this.tabTextColor);
      this.drawerFrame.setTabList(this.fileList);
      this.fileList.setVisibility(View.VISIBLE);
      this.fileToolbar.setVisibility(View.VISIBLE);
      this.fileToolbar.animate().setStartDelay(50L).alpha(1.0F).setListener(null);
      this.fileList.animate().alpha(1.0F).setStartDelay(50L).setListener(null);
      this.fadingView(this.fileList).animate().alpha(0.0F).setListener(this.holderFor(this.fileList));
      this.background.animate().translationY(0F).setDuration(150L);
      // The current directory is reloaded each time the pane is shown.
      this.fileBrowser.loadDirectory(this.fileBrowser.currentEntry, false);
      this.fileBrowser.bindBottomButtons();
      // Closing the drawer now runs the files listener.
      this.currentStateListener = this.filesStateListener;
      this.drawerState = new HideOverlayIconsCallback(this);
   }

   public final void showCurrentTabs() {
      // Picks the normal tabs pane for whichever mode is active.
      if (this.isListMode) {
         this.showNormalTabs();
      } else {
         this.showHorizontalTabs();
      }

   }

   @Override
   public final void closeDrawer(int duration) {
      if (this.isBottomDrawerHidden) {
         // The toolbar moves over 80% of the drawer's time. For example, 250ms gives 200ms, so it
         // is down before the drawer finishes.
         this.bottomToolbar.animate().translationY((float) this.shadowOffset).setDuration((long)((float)duration * 0.8F)).setInterpolator(this.decelerateInterpolator);
      }

      // The drawer goes to the translation the background reports as available, not to a fixed
      // offset.
      this.bottomDrawer.animate().translationY(this.background.getAvailableTranslation()).setDuration((long)duration).setInterpolator(this.accelerateInterpolator);
      // currentStateListener runs when the shadow fade ends, so it fires after the close.
      this.shadowOverlay.animate().alpha(0.0F).setDuration((long)duration).setListener(this.currentStateListener);
   }

   @Override
   public final void applyPlaceholder(XWebView webView) {
      webView.setSnapshot(this.cachedBitmap);
   }

   /**
    * Sets the label color, then picks the mode, then applies the layout. The layout part runs only
    * on resume or when the short-layout setting changed.
    */
   public final void updateLayout(boolean onResume) {
      if(AppSettings.isDarkTheme()) {
         // Opaque white for the dark theme.
         this.tabTextColor = Color.WHITE;
      } else {
         this.tabTextColor = this.grayDarkColor;
      }
      // These params are changed and re-applied in either branch below.
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.webViewFrame.getLayoutParams();
      this.bottomToolbar.setVisibility(View.VISIBLE);
      if(AppSettings.isCardMode()) {
         this.showCardMode(onResume);
      } else {
         this.showListMode(onResume);
      }

      // Example: with the short layout saved as false while the controller holds true, this runs
      // even with onResume false.
      if(onResume || AppSettings.isShortLayout() != this.isShortCardLayout) {
         this.isShortCardLayout = AppSettings.isShortLayout();
         if(this.isShortCardLayout) {
            this.bottomToolbar.animate().translationY(0.0F).start();
            this.isBottomDrawerHidden = false;
            this.drawerFrame.setInterceptEnabled(false);
            this.activity.setTabsButton(this.tabsButton);
            this.tabsButton.setVisibility(View.VISIBLE);
            this.bookmarkButton2.setVisibility(View.GONE);
            // Leaves 52dp below the web views for the visible toolbar, and screenshots use the
            // shorter drawerHeightShort.
            params.bottomMargin = DimensionUtils.dpToPx(52);
            this.webViewFrame.setLayoutParams(params);
            this.webViewHeight = this.drawerHeightShort;
            this.thumbnailHeight = this.expandedHeightShort;
            // Card adapters are re-laid out only when their layout differs, whether the setting
            // changed in card mode, in list mode or while away.
            if(this.cardLayoutRes != R.layout.card_item_short && this.normalAdapter != null) {
               this.normalAdapter.setCardLayout(R.layout.card_item_short);
               this.incognitoAdapter.setCardLayout(R.layout.card_item_short);
            }
            this.cardLayoutRes = R.layout.card_item_short;
         } else {
            // closeDrawer(0) runs before isBottomDrawerHidden is set, so the toolbar is moved down
            // here directly by shadowOffset (98dp).
            this.closeDrawer(0);
            this.bottomToolbar.setTranslationY((float) this.shadowOffset);
            this.isBottomDrawerHidden = true;
            this.drawerFrame.setInterceptEnabled(true);
            this.activity.setTabsButton((ImageView) null);
            this.tabsButton.setVisibility(View.GONE);
            this.bookmarkButton2.setVisibility(View.VISIBLE);
            params.bottomMargin = 0;
            this.webViewFrame.setLayoutParams(params);
            this.webViewHeight = this.drawerHeightFull;
            this.thumbnailHeight = this.expandedHeight;
            if(this.cardLayoutRes != R.layout.card_item && this.normalAdapter != null) {
               this.normalAdapter.setCardLayout(R.layout.card_item);
               this.incognitoAdapter.setCardLayout(R.layout.card_item);
            }
            this.cardLayoutRes = R.layout.card_item;
         }
      }

   }

   public final void addWebView(XWebView view) {
      // Added at index 0, beneath the frame's other children, while GONE, then made visible.
      // removeWebViewTask is posted to run after this call.
      view.getWebView().setVisibility(View.GONE);
      this.webViewFrame.addView(view.getWebView(), 0, MATCH_PARENT_PARAMS);
      view.getWebView().setVisibility(View.VISIBLE);
      this.handler.post(this.removeWebViewTask.setWebView(view.getWebView()));
   }

   @Override
   public final void setMode(int tab) {
      // 0, 1 and 2 pick the bookmark, incognito and fallback listeners. Any other value leaves the
      // listener unchanged.
      if (tab == 0) {
         this.currentStateListener = this.bookmarkStateListener;
      } else if (tab == 1) {
         this.currentStateListener = this.incognitoStateListener;
      } else if (tab == 2) {
         this.currentStateListener = this.fallbackStateListener;
      }

   }

   @Override
   public final void captureSnapshot(XWebView webView) {
      // Unlike captureFrameSnapshot, only this web view is drawn. The scaling and posting steps
      // are the same.
      Bitmap screenshot = Bitmap.createBitmap(this.screenWidth, this.webViewHeight, Bitmap.Config.ARGB_4444);
      Canvas canvas = new Canvas(screenshot);
      webView.getWebView().draw(canvas);
      Bitmap bitmap = Bitmap.createScaledBitmap(screenshot,
              this.thumbnailWidth,
              this.thumbnailHeight,
              false);
      screenshot.recycle();
      webView.setSnapshot(bitmap);
      this.handler.post(this.snapshotTask.configure(webView));
   }

   @Override
   public final boolean isCardMode() {
      return !this.isListMode;
   }

   public final boolean toggleTabs(boolean doubleTap) {
      // A double tap switches to incognito tabs, otherwise to normal tabs. Nothing happens if that
      // pane is already selected.
      if(doubleTap) {
         if(this.selectedLabel != this.incognitoTabsLabel) {
            this.showIncognitoTabs();
         }
      } else if(this.selectedLabel != this.normalTabsLabel) {
         this.showNormalTabs();
      }

      // The result reports whether the drawer frame is visible, whatever was switched.
      return this.drawerFrame.getVisibility() == View.VISIBLE;
   }

   @Override
   public final void showDrawer() {
      // Only GONE counts as hidden. VISIBLE and INVISIBLE both lead to closeDrawer(250).
      if(this.drawerFrame.getVisibility() == View.GONE) {
         if(!this.isListMode) {
            // In card mode the adapters are refreshed before opening if the activity asks for a
            // reload.
            this.showCardMode(this.activity.shouldReloadTabs());
         }

         this.drawerFrame.setVisibility(View.VISIBLE);
         this.drawerFrame.setAlpha(1.0F);
         if(this.isBottomDrawerHidden) {
            this.bottomToolbar.animate().translationY(0.0F).setStartDelay(50L).setDuration(250L).setInterpolator(this.decelerateInterpolator);
         }

         this.bottomDrawer.animate().translationY(0.0F).setDuration(300L).setInterpolator(this.decelerateInterpolator);
         // Opening clears the shadow's listener, so no state listener runs when the open ends.
         this.shadowOverlay.animate().alpha(0.5F).setListener(null);
         // While the drawer is open, the activity routes its actions to backCallback.
         this.activity.activeCallback = this.backCallback;
      } else {
         this.closeDrawer(250);
      }
   }

   public final void showListMode(boolean onResume) {
      // Does nothing when already in list mode, unless resuming.
      if(onResume || !this.isListMode) {
         this.isListMode = true;
         // Both list adapters are built together once, on first use, and kept after that.
         if(this.normalListAdapter == null) {
            this.normalListAdapter = new TabListAdapter2(this.activity, this.normalList, this.normalTabs, false, this.background);
            this.incognitoListAdapter = new TabListAdapter2(this.activity, this.incognitoList, this.incognitoTabs, true, this.background);
            this.normalListAdapter.setListener(this);
            this.incognitoListAdapter.setListener(this);
            this.currentListAdapter = this.normalListAdapter;
         }

         AppSettings.setCardMode(false);
         // The background sits at the normal list's top offset.
         this.background.setTranslationY(this.normalListAdapter.getTopOffset());
         this.activity.setNormalListAdapter(this.normalListAdapter);
         this.activity.setIncognitoListAdapter(this.incognitoListAdapter);
         this.drawerFrame.setTabList(this.normalList);
         this.cardViewTitle.setVisibility(View.GONE);
         this.normalTabView.setVisibility(View.GONE);
         this.incognitoTabView.setVisibility(View.GONE);
         this.bookmarkList.setVisibility(View.GONE);
         this.normalList.setVisibility(View.VISIBLE);
         if(onResume) {
            this.normalListAdapter.refreshTabs();
            if(!this.hasShownDrawer) {
               // Only on the first resume is the progress task posted, 200ms later.
               this.handler.postDelayed(new ProgressUpdateTask(this), 200L);
            }

            this.hasShownDrawer = true;
            // The normal tabs pane is shown only on resume.
            this.showNormalTabs();
         }
      }

   }

   @Override
   public final void fadeOutDrawer() {
      if(this.isBottomDrawerHidden) {
         this.bottomToolbar.animate().translationY((float) this.shadowOffset);
      }

      // Fades the whole frame over 220ms rather than sliding it. showDrawer later resets its alpha
      // to 1.
      this.drawerFrame.animate().alpha(0.0F).setDuration(220L);
      this.shadowOverlay.animate().alpha(0.0F).setDuration(220L).setListener(this.currentStateListener);
   }

   public final void showCardMode(boolean onResume) {
      // Does nothing when already in card mode, unless resuming.
      if(onResume || this.isListMode) {
         this.isListMode = false;
         // Both card adapters are built once, using cardLayoutRes as it stands at that moment.
         // updateLayout changes their layout later.
         if(this.currentAdapter == null) {
            this.normalAdapter = new CardAdapter(this, this.activity, this.cardLayoutRes, this.normalTabView, this.normalTabs, false, this.cardViewTitle);
            this.incognitoAdapter = new CardAdapter(this, this.activity, this.cardLayoutRes, this.incognitoTabView, this.incognitoTabs, true, this.cardViewTitle);
            this.currentAdapter = this.normalAdapter;
         }

         this.bookmarkList.setVisibility(View.GONE);
         this.incognitoList.setVisibility(View.GONE);
         this.normalList.setVisibility(View.GONE);
         this.normalTabView.setVisibility(View.VISIBLE);
         this.cardViewTitle.setVisibility(View.VISIBLE);
         AppSettings.setCardMode(true);
         this.activity.setNormalCardAdapter(this.normalAdapter);
         this.activity.setIncognitoCardAdapter(this.incognitoAdapter);
         this.drawerFrame.setTabList(this.normalTabView);
         this.background.setTranslationY((float) this.halfOpenOffset);
         this.drawerFrame.setVisibility(View.VISIBLE);
         if(onResume) {
            this.normalAdapter.notifyDataSetChanged();
            this.normalAdapter.scheduleRefresh();
            if(!this.hasShownDrawer) {
               // The touch offset is 318dp, the distance from halfOpenOffset to screenHeight;
               // 954px in the density-3 example.
               this.drawerFrame.setTouchOffset(this.screenHeight - this.halfOpenOffset);
            }

            this.hasShownDrawer = true;
         }

         // Runs whenever the mode changes or on resume, always landing on the normal cards.
         this.showHorizontalTabs();
      }
   }

   @Override
   public final void showBookmarksTab() {
      this.showBookmarks();
   }

   @Override
   public final void refreshCardMode() {
      // When shouldReloadTabs returns false, this only acts if the controller is in list mode.
      this.showCardMode(this.activity.shouldReloadTabs());
   }

   public final void clearUrl() {
      this.currentUrl = "";
   }

   @Override
   public final ActionCallback getBackCallback() {
      return this.backCallback;
   }

   public final BookmarkController getBookmarkController() {
      return this.bookmarkController;
   }

   public final boolean isFilesTab() {
      // The files pane is current exactly when selectedLabel is the files label.
      return this.selectedLabel == this.filesLabel;
   }
}
