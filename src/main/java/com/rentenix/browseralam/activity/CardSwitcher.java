/*
 * Runs the tab switcher that shrinks the live page into a card and grows a card back into the full
 * page, for a normal list and an incognito list. collapseCard draws the page frame into a
 * half-size bitmap, sets it as the current card's background and scales that card to 1.0.
 * expandCard scales a card to 2.0, and CardExpandAnimListener moves the lists out of the card
 * frame when that finishes. setIncognito swaps which adapter, list and state the active fields
 * point to. The cardMode and transitioning flags are shared with the listener classes and keep a
 * collapse from starting during an expand.
 */
package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.callback.ActionCallback;
import com.rentenix.browseralam.controller.BaseDrawerActivity;
import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.animation.AnimatorAdapter;
import com.rentenix.browseralam.recycler.CardState;
import com.rentenix.browseralam.tabs.CardCarouselControl;
import com.rentenix.browseralam.tabs.CardStackAdapter;
import com.rentenix.browseralam.tabs.WebCardAdapter;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.view.CardFrame;
import com.rentenix.browseralam.view.XWebView;

import java.util.List;

public final class CardSwitcher extends BaseDrawerActivity {

    /**
     * Shared by every instance; addWebView uses it so that each page fills the web view frame.
     */
    private static final ViewGroup.LayoutParams fullSizeParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Static, so once any switcher has finished construction, isReady reports true for the rest of
     * the process.
     */
    private static boolean initialized;
    private Paint ringPaint;
    private Paint countPaint;
    private int countTextX;
    private int countTextY;
    private RectF badgeRect;
    private float cornerRadius;
    final BrowserActivity activity;
    final FrameLayout container;
    final CardFrame cardFrame;
    /**
     * CardAttachListener casts its entries to XWebView.
     */
    final List tabs;
    private final LayoutInflater inflater;
    private final List incognitoTabs;
    private final TextView currentLabel;
    private final ImageView tabCountIcon;
    final RecyclerView tabRecycler;
    final RecyclerView incognitoRecycler;
    final CardStackAdapter tabsController;
    final WebCardAdapter incognitoController;
    final RelativeLayout toolbarLayout;
    final FrameLayout webViewFrame;
    final View newTabButton;
    final TextView cardTitle;
    final int scrimColor;
    final int cardWidth;
    final int cardHeight;
    private final int contentHeight;
    /**
     * Snapshots are scaled down to these half sizes; for example, a 1080 px wide screen gives
     * halfWidth 540.
     */
    final int halfWidth;
    final int halfHeight;
    private final int halfContentHeight;
    private final int iconSizePx;
    private final int headerOffset;

    private final DecelerateInterpolator decelerateInterpolator;
    private final DecelerateInterpolator strongDecelerateInterpolator;
    private final AttachTaskFactory attachTaskFactory;
    private final DrawTaskFactory drawTaskFactory;
    private AnimatorAdapter openListener;
    private AnimatorAdapter closeListener;
    private View.OnClickListener menuClickListener;
    private View.OnTouchListener fabTouchListener;
    private ActionCallback restoreCallback;
    private CardState tabsState;
    private CardState activeState;
    private CardState incognitoState;
    /**
     * Placeholder that applyPlaceholder puts on whichever tab it is given.
     */
    BitmapDrawable snapshotDrawable;
    /**
     * The card being animated, set by expandCard from its argument and by collapseCard from the
     * active panel.
     */
    View currentCard;
    XWebView currentWebView;
    /**
     * setIncognito switches activePanel, activeRecycler and activeState together, and the
     * constructor starts all three on the normal tabs.
     */
    CardCarouselControl activePanel;
    RecyclerView activeRecycler;
    FrameLayout backgroundFrame;
    private View.OnAttachStateChangeListener attachListener;
    /**
     * True while the cards are shown; collapseCard sets it and CardExpandAnimListener clears it.
     */
    boolean cardMode;
    /**
     * True from the start of expandCard until its animation ends or is cancelled; collapseCard
     * does nothing while it is set.
     */
    boolean transitioning;
    Handler handler;
    PopupWindow menuPopup;

    public CardSwitcher(BrowserActivity browserActivity, FrameLayout container, List tabList, List incognitoList) {
        this.attachTaskFactory = new AttachTaskFactory(this);
        this.drawTaskFactory = new DrawTaskFactory(this);
        this.cardWidth = DimensionUtils.getScreenWidth();
        // Card height is the screen height less 56dp and content height the screen height less
        // 80dp; at 1920 px tall and 3 px per dp that gives 1752 (half 876) and 1680 (half 840).
        this.cardHeight = DimensionUtils.getScreenHeight() - DimensionUtils.dpToPx(56);
        this.contentHeight = DimensionUtils.getScreenHeight() - DimensionUtils.dpToPx(80);
        this.halfWidth = (int) (0.5F * (float) this.cardWidth);
        this.halfHeight = (int) (0.5F * (float) this.cardHeight);
        this.halfContentHeight = (int) (0.5F * (float) this.contentHeight);
        this.headerOffset = DimensionUtils.dpToPx(60);
        this.decelerateInterpolator = new DecelerateInterpolator(1.0F);
        this.strongDecelerateInterpolator = new DecelerateInterpolator(2.0F);
        this.openListener = new CardExpandAnimListener(this);
        this.closeListener = new CardCollapseAnimListener(this);
        this.menuClickListener = new CardMenuClickListener(this);
        this.fabTouchListener = new FabTouchListener(this);
        this.restoreCallback = new CardDismissCallback(this);
        this.handler = MainThreadHandler.getHandler();
        this.iconSizePx = DimensionUtils.dpToPx(56);
        this.ringPaint = new Paint();
        this.countPaint = new Paint();
        this.attachListener = new CardAttachListener(this);
        this.activity = browserActivity;
        this.inflater = browserActivity.getLayoutInflater();
        this.tabs = tabList;
        this.incognitoTabs = incognitoList;
        this.container = container;
        // Views are looked up in the passed container, so it must already hold these ids.
        this.cardFrame = (CardFrame) container.findViewById(R.id.xcard_container);
        this.toolbarLayout = (RelativeLayout) container.findViewById(R.id.toolbar_layout);
        this.backgroundFrame = (FrameLayout) container.findViewById(R.id.background_frame);
        this.webViewFrame = (FrameLayout) container.findViewById(R.id.webview_frame);
        this.tabRecycler = (RecyclerView) container.findViewById(R.id.xcard_view);
        this.incognitoRecycler = (RecyclerView) container.findViewById(R.id.xcard_view_incognito);
        this.activeRecycler = this.tabRecycler;
        this.container.findViewById(R.id.xtabs_button).setOnClickListener(this.menuClickListener);
        this.container.findViewById(R.id.xcard_menu).setOnClickListener(this.menuClickListener);
        this.cardTitle = (TextView) container.findViewById(R.id.card_view_title);
        this.currentLabel = (TextView) container.findViewById(R.id.current_view);
        // Both adapters share the card frame and title view with this switcher, and the activity
        // is given both.
        this.tabsController = new CardStackAdapter(this, browserActivity, this.tabRecycler, this.cardFrame, tabList, this.cardTitle);
        this.incognitoController = new WebCardAdapter(this, browserActivity, this.incognitoRecycler, this.cardFrame, incognitoList, this.cardTitle);
        this.activity.setTabsAdapter(this.tabsController);
        this.activity.setIncognitoAdapter(this.incognitoController);
        this.activePanel = this.tabsController;
        this.tabsState = this.tabsController.getCardState();
        this.activeState = this.tabsState;
        this.incognitoState = this.incognitoController.getCardState();
        this.tabCountIcon = (ImageView) container.findViewById(R.id.xtabs_button);
        this.newTabButton = container.findViewById(R.id.fab_new_tab);
        this.newTabButton.setOnTouchListener(this.fabTouchListener);
        this.scrimColor = Color.parseColor("#4D333333");
        // Triggers CardAttachListener's one-time preload when the web view frame is attached.
        this.webViewFrame.addOnAttachStateChangeListener(this.attachListener);
        this.cardFrame.setup(this, this.tabsController, this.tabRecycler, this.incognitoRecycler);
        int iconSize = DimensionUtils.dpToPx(56);
        this.ringPaint = new Paint();
        this.ringPaint.setColor(Color.WHITE);
        this.ringPaint.setTextAlign(Paint.Align.CENTER);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(DimensionUtils.dpToPxFloat(1.6F));
        this.cornerRadius = DimensionUtils.dpToPxFloat(0.6F);
        this.countPaint = new Paint();
        this.countPaint.setColor(Color.WHITE);
        this.countPaint.setTextAlign(Paint.Align.CENTER);
        this.countPaint.setAntiAlias(true);
        this.countPaint.setStyle(Paint.Style.FILL);
        this.countPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        this.countPaint.setTextSize(DimensionUtils.dpToPx(13));
        // Badge geometry on a 56dp square icon: the ring is inset 19.5dp on every side, leaving a
        // 17dp square, and the count is centered at x 27.5dp with its baseline at 32.5dp.
        float inset = DimensionUtils.dpToPxFloat(19.5F);
        this.countTextX = (int) DimensionUtils.dpToPxFloat(27.5F);
        this.countTextY = (int) DimensionUtils.dpToPxFloat(32.5F);
        this.badgeRect = new RectF(inset, inset, (float) iconSize - inset, (float) iconSize - inset);
        View menuView = this.inflater.inflate(R.layout.card_menu, null);
        menuView.findViewById(R.id.card_new_tab).setOnClickListener(new NewTabMenuItemListener(this));
        menuView.findViewById(R.id.card_new_incognito).setOnClickListener(new NewIncognitoMenuItemListener(this));

        menuView.findViewById(R.id.card_close_tabs).setOnClickListener(new CloseTabsMenuItemListener(this));

        // 210dp wide.
        this.menuPopup = new PopupWindow(menuView, DimensionUtils.dpToPx(210), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background drawable, so a tap outside
        // the popup dismisses it.
        this.menuPopup.setFocusable(true);
        this.menuPopup.setOutsideTouchable(true);
        this.menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set last, so isReady reports true only once construction has completed.
        initialized = true;
    }

    /**
     * Redraws the tabs button icon on each call as a new 56dp bitmap holding the ring and the
     * count text; for example, a count of 12 draws "12".
     */
    public final void updateTabCount(int count) {
        Bitmap bitmap = Bitmap.createBitmap(this.iconSizePx, this.iconSizePx, Bitmap.Config.ARGB_8888);
        String text = String.valueOf(count);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRoundRect(this.badgeRect, this.cornerRadius, this.cornerRadius, this.ringPaint);
        canvas.drawText(text, (float) this.countTextX, (float) this.countTextY, this.countPaint);
        this.tabCountIcon.setImageDrawable(new BitmapDrawable(this.activity.getResources(), bitmap));
    }

    @Override
    public final void applyPlaceholder(XWebView view) {
        // Gives the tab the switcher's current placeholder drawable.
        view.setSnapshotDrawable(this.snapshotDrawable);
    }

    public final void setIncognito(boolean incognito) {
        // Incognito pauses the incognito adapter and stops the normal adapter's animation, and the
        // normal side reverses both; the badge then shows the size of the chosen list.
        if (incognito) {
            this.activeRecycler = this.incognitoRecycler;
            this.incognitoController.setPaused(true);
            this.tabsController.setAnimating(false);
            this.activePanel = this.incognitoController;
            this.activeState = this.incognitoState;
            this.currentLabel.setText("INCOGNITO");
            this.activePanel.onDataRefresh();
            this.updateTabCount(this.incognitoTabs.size());
            // Outside card mode the frame switches panes directly; in card mode the frame is left
            // as it is.
            if (!this.cardMode) {
                this.cardFrame.showSecondaryPane(false);
            }
        } else {
            this.activeRecycler = this.tabRecycler;
            this.tabsController.setAnimating(true);
            this.incognitoController.setPaused(false);
            this.activePanel = this.tabsController;
            this.activeState = this.tabsState;
            this.currentLabel.setText("TABS");
            this.activePanel.onDataRefresh();
            this.updateTabCount(this.tabs.size());
            if (!this.cardMode) {
                this.cardFrame.showPrimaryPane(false);
            }
        }

    }

    public final void expandCard(XWebView view, FrameLayout card, int startDelay) {
        // Set first, so the animation listener treats this animation as an expand in progress.
        this.transitioning = true;
        this.currentCard = card;
        this.currentWebView = view;
        this.webViewFrame.setVisibility(View.VISIBLE);
        this.toolbarLayout.setVisibility(View.VISIBLE);
        this.cardTitle.setVisibility(View.GONE);
        // A null view only animates the card; a view that is not the current one is shown through
        // the activity, and the current one is just resumed.
        if (view != null) {
            if (this.activity.getCurrentView() != view) {
                this.activity.showTab(view, false);
            } else {
                view.resume();
            }
        }

        // Grows the card to twice its size over 240 ms after the given delay;
        // CardExpandAnimListener completes the switch.
        this.currentCard.animate().scaleY(2.0F).scaleX(2.0F).setDuration(240L).setStartDelay((long) startDelay).setInterpolator(this.decelerateInterpolator).setListener(this.openListener);
        // The toolbar fades in over 150 ms starting at 100 ms, while the new-tab button fades out
        // over 100 ms.
        this.toolbarLayout.animate().alpha(1.0F).setInterpolator(this.decelerateInterpolator).setDuration(150L).setStartDelay(100L);
        Animator fadeOut = ObjectAnimator.ofFloat(this.newTabButton, View.ALPHA, new float[]{1.0F, 0.0F});
        fadeOut.setDuration(100L);
        fadeOut.start();
        // Called at once, not when the animation ends.
        this.activity.onTabSwitcherClosed();
    }

    @Override
    public final boolean isReady() {
        return initialized;
    }

    @Override
    public final void captureSnapshot(XWebView view) {
        // Draws the page at cardWidth by contentHeight and keeps a half-size copy on the tab, so
        // 1080 x 1680 becomes 540 x 840; the full bitmap is recycled once the scaled copy exists.
        Bitmap bitmap = Bitmap.createBitmap(this.cardWidth, this.contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        WebView webView = view.getWebView();
        webView.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(this.activity.getResources(), Bitmap.createScaledBitmap(bitmap, this.halfWidth, this.halfContentHeight, false));
        bitmap.recycle();
        view.setSnapshotDrawable(drawable);
        // This tab's draw task runs after the current main-thread message.
        this.handler.post(this.drawTaskFactory.forTab(view));
    }

    @Override
    public final void collapseCard(XWebView view) {
        // Ignored while an expand animation is running.
        if (!this.transitioning) {
            if (!this.cardMode) {
                // The lists leave the container first, because adding them to the card frame below
                // would throw if they still had a parent.
                this.container.removeView(this.tabRecycler);
                this.container.removeView(this.incognitoRecycler);
                this.tabRecycler.setVisibility(View.VISIBLE);
                this.incognitoRecycler.setVisibility(View.VISIBLE);
                this.cardFrame.setVisibility(View.VISIBLE);
                this.cardMode = true;
                this.tabsController.setDragging(true);
                this.incognitoController.setEditing(true);
                this.activePanel.onDataRefresh();
                // In this branch the view must be non-null, since its web view is read right away.
                this.currentWebView = view;
                WebView webView = this.currentWebView.getWebView();
                webView.flingScroll(0, 0);
                // The whole web view frame is drawn at cardWidth by cardHeight and reduced to half
                // size, for example 1080 x 1752 to 540 x 876; the tab and the card get the same
                // drawable.
                Bitmap bitmap = Bitmap.createBitmap(this.cardWidth, this.cardHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                this.webViewFrame.draw(canvas);
                BitmapDrawable drawable = new BitmapDrawable(this.activity.getResources(), Bitmap.createScaledBitmap(bitmap, this.halfWidth, this.halfHeight, false));
                bitmap.recycle();
                view.setSnapshotDrawable(drawable);
                this.activeState.setActive(false);
                this.currentCard = this.activePanel.getCurrentCard();
                this.currentCard.setBackground(drawable);
                // Incognito is added first, so the normal list draws above it, the same order
                // CardExpandAnimListener restores.
                this.cardFrame.addView(this.incognitoRecycler);
                this.cardFrame.addView(this.tabRecycler);
                this.webViewFrame.setVisibility(View.GONE);
                this.newTabButton.setVisibility(View.VISIBLE);
                // Shrinks the card to scale 1.0 in 240 ms; at the end CardCollapseAnimListener
                // pauses the page and hides the toolbar.
                this.currentCard.animate().scaleX(1.0F).scaleY(1.0F).setDuration(240L).setInterpolator(this.decelerateInterpolator).setListener(this.closeListener);
                this.toolbarLayout.animate().alpha(0.0F).setDuration(200L).setInterpolator(this.decelerateInterpolator);
                this.newTabButton.animate().alpha(1.0F).setDuration(150L).setStartDelay(200L);
                this.activePanel.onCardsShown();
                // From here on the activity's active callback reshows the cards through
                // CardDismissCallback.
                this.activity.activeCallback = this.restoreCallback;
            } else {
                // Already in card mode, the cards are shown again without taking a new snapshot.
                this.cardTitle.setVisibility(View.GONE);
                this.activePanel.reshowCards();
            }
        }
    }

    public final void addWebView(XWebView view) {
        // Index 0 puts the new page below any views already in the frame.
        this.webViewFrame.addView(view.getWebView(), 0, fullSizeParams);
        // The attach task runs after the current main-thread message.
        this.handler.post(this.attachTaskFactory.forWebView(view.getWebView()));
    }
}
