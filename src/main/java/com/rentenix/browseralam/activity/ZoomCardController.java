/*
 * Runs a simpler tab overview in which the live page frame is swapped for a CardViewPager of
 * full-size tab snapshots. collapseCard draws the web view frame into a new screen-sized bitmap,
 * stores it on the tab, hides the frame and toolbar, installs OverviewBackCallback and fills the
 * pager. openCard reverses this by showing the chosen tab and bringing the frame and toolbar back.
 * TabCardDataSource links the pager to the tab list and calls openCard when a card is opened.
 */
package com.rentenix.browseralam.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.controller.BaseDrawerActivity;
import com.rentenix.browseralam.tabs.CardDataSource;
import com.rentenix.browseralam.util.DimensionUtils;
import com.rentenix.browseralam.view.CardViewPager;
import com.rentenix.browseralam.view.XWebView;

import java.util.List;

public final class ZoomCardController extends BaseDrawerActivity {

    final List tabs;
    private final FrameLayout container;
    final BrowserActivity activity;
    private final LayoutInflater inflater;
    private final CardViewPager cardPager;
    private final RelativeLayout toolbarLayout;
    private final FrameLayout backgroundFrame;
    private final FrameLayout webViewFrame;
    private final CardDataSource tabCardSource;
    private final int cardWidth = DimensionUtils.getScreenWidth();
    /**
     * Snapshot height is the screen height less 56dp, for example 1920 - 168 = 1752 px at 3 px per
     * dp.
     */
    private final int cardHeight = DimensionUtils.getScreenHeight() - DimensionUtils.dpToPx(56);
    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.0F);
    private boolean snapshotTaken;
    private Bitmap snapshot;

    public ZoomCardController(BrowserActivity activity, FrameLayout container, List tabs) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.tabs = tabs;
        this.container = container;
        this.cardPager = (CardViewPager) container.findViewById(R.id.card_pager);
        this.toolbarLayout = (RelativeLayout) container.findViewById(R.id.toolbar_layout);
        this.backgroundFrame = (FrameLayout) container.findViewById(R.id.background_frame);
        this.webViewFrame = (FrameLayout) container.findViewById(R.id.webview_frame);
        // The same data source is given to the activity and to the pager.
        this.tabCardSource = new TabCardDataSource(this, (byte) 0);
        this.activity.setCardDataSource(this.tabCardSource);
        this.cardPager.setAdapter(this.tabCardSource);
    }

    @Override
    public final void captureSnapshot(XWebView view) {
        // Unlike CardSwitcher, the snapshot is kept at full size with no scaling, and the snapshot
        // field keeps a reference to it.
        Bitmap bitmap = Bitmap.createBitmap(this.cardWidth, this.cardHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.webViewFrame.draw(canvas);
        this.snapshot = bitmap;
        view.setSnapshot(this.snapshot);
    }

    @Override
    public final void collapseCard(XWebView view) {
        if (!this.snapshotTaken) {
            view.getWebView().flingScroll(0, 0);
            this.snapshot = Bitmap.createBitmap(this.cardWidth, this.cardHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.snapshot);
            this.webViewFrame.draw(canvas);
            view.setSnapshot(this.snapshot);
            // The live frame is hidden only after it has been drawn into the snapshot.
            // Then the pager shows the cards.
            this.webViewFrame.setVisibility(View.GONE);
            this.cardPager.setVisibility(View.VISIBLE);
            this.toolbarLayout.animate().alpha(0.0F).setDuration(200L).setInterpolator(this.decelerateInterpolator);
            // The faded bar takes no taps over the first card, and Back closes the overview.
            this.toolbarLayout.setVisibility(View.GONE);
            this.activity.activeCallback = new OverviewBackCallback(this);
            // The pager builds its card views and is laid out again now that it is visible.
            this.cardPager.populateViews();
            this.cardPager.requestLayout();
        }

    }

    @Override
    public final boolean isReady() {
        // A constant true, so this switcher counts as ready as soon as it exists.
        return true;
    }

    // Shows tab in place of the cards.
    final void openCard(XWebView tab) {
        // The tab is shown through the activity before the pager is hidden.
        this.activity.showTab(tab, true);
        this.cardPager.setVisibility(View.GONE);
        this.webViewFrame.setVisibility(View.VISIBLE);
        // Made visible before the fade, so the 200 ms alpha rise to 1.0 can be seen.
        this.toolbarLayout.setVisibility(View.VISIBLE);
        this.activity.onTabSwitcherClosed();
        this.toolbarLayout.animate().alpha(1.0F).setDuration(200L).setInterpolator(this.decelerateInterpolator);
    }


}
