/*
 * Turns a downward drag on the bottom tab drawer into translation of the drawer and, when
 * intercept is enabled, a damped translation of the bottom toolbar. On release the drawer closes
 * if it was dragged past half the background's available translation; otherwise it animates back.
 * onInterceptTouchEvent records the touch point and decides whether to take the gesture.
 * onTouchEvent then applies each move relative to the previous one. init must run after the frame
 * is attached to its parent FrameLayout, because the touch methods read the views and controllers
 * it looks up, and setTouchOffset and setTabList depend on it too.
 */
package com.rentenix.browseralam.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.callback.ActionCallback;
import com.rentenix.browseralam.controller.BrowserToolbarHost;
import com.rentenix.browseralam.controller.MainThreadHandler;
import com.rentenix.browseralam.util.DimensionUtils;

/**
 * Frame that holds the bottom tab drawer. Dragging it down moves the drawer
 * (and, when enabled, the bottom toolbar) and closes it past the halfway point.
 */
public class DrawerFrame extends FrameLayout {

    // collaborators injected through {@link #init}
    BrowserToolbarHost   drawerController;
    /**
     * Runs touchEndCallback at the end of every release that neither closes the drawer nor is
     * skipped.
     */
    BrowserActivity   browser;
    private RecyclerView tabList;
    RelativeLayout    drawer;
    RelativeLayout    bottomToolbar;
    private FrameLayout parentFrame;
    private Background backgroundView;
    /**
     * Found in the parent frame by init; its listener is touchListener until setTouchOffset
     * replaces it.
     */
    View         touchArea;

    private GestureDetectorCompat gestureDetector;
    final Handler          handler = MainThreadHandler.getHandler();

    // ----- touch state -----
    float  downX;
    /**
     * Set on an intercepted ACTION_DOWN, then moved to each ACTION_MOVE's Y so that every move
     * contributes only its own distance.
     */
    float  downY;
    float  moveY;
    boolean touching       = false;
    boolean drawerLocked;
    private boolean scrollAtTop     = false;
    /**
     * When true at ACTION_DOWN, the intercept takes the gesture at once and onTouchEvent continues
     * from the current drag; any ACTION_UP seen by the intercept clears it, closing the drawer
     * first if it was set.
     */
    boolean settling       = false;
    private boolean interceptEnabled      = false;
    boolean horizontalTabs = false; // detects whether tabs is in the horizontal orientation

    // ----- drag deltas -----
    float  dragDistance;
    float  maxDrag;           // = backgroundView.getAvailableTranslation(), set on ACTION_DOWN
    /**
     * Toolbar counterpart of dragDistance, accumulated at 0.53 of each move; it is clamped only
     * when applied, so the stored value may run outside 0 and maxToolbarTranslation.
     */
    float  contentDragDistance;
    float  pendingDistance;   // set when settling interrupted by a new ACTION_DOWN

    float  dragDelta = 0f;


    // ----- release animation -----
    private final DecelerateInterpolator decelerator = new DecelerateInterpolator();

    // ----- layout constants (px) -----
    final int edgeOffset         = DimensionUtils.dpToPx(16);
    /**
     * Used only by the intercept's close-on-touch test; onTouchEvent's matching test compares
     * against maxToolbarTranslation instead.
     */
    private final int topMarginPx        = DimensionUtils.dpToPx(56);
    /**
     * Upper clamp for the toolbar's translation while dragging.
     */
    private final int maxToolbarTranslation = DimensionUtils.dpToPx(52);
    private final int collapsedHeight    = DimensionUtils.dpToPx(98);

    // ----- touch-boundary box -----
    private int touchBoundaryX = 0;
    private int touchBoundaryY = 0;

    private float startOffset = 0f;

    // ----- touch listeners -----
    View.OnTouchListener touchListener = new DrawerTouchListener(this);
    View.OnTouchListener swipeTouchListener = new DrawerSwipeTouchListener(this);

    // ----- action callback -----
    ActionCallback touchEndCallback = new DrawerActionCallback(this);

    // ----- deferred message -----
    Runnable       delayedRunnable = new DrawerDelayedRunnable(this);

    // ----- settle animation -----
    final Runnable settleRunnable = new DrawerSettleRunnable(this);
    final DecelerateInterpolator settleInterpolator = new DecelerateInterpolator();


    /**
     * One-shot flag: the next ACTION_UP clears it and then neither closes nor resets the drawer,
     * nor runs touchEndCallback.
     */
    boolean skipNextSettle = false;

    // --------------------------- construction ---------------------------

    public DrawerFrame(Context ctx) { super(ctx); }
    public DrawerFrame(Context ctx, AttributeSet attrs) { super(ctx, attrs); }
    public DrawerFrame(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    // --------------------------- accessors ---------------------------

    public final View getTouchArea() { return touchArea; }

    /**
     * touchArea is null until init runs, so this must be called afterwards.
     */
    public final void setTouchOffset(final float offset) {
        touchArea.setOnTouchListener(new DrawerDragListener(this, offset));
    }

    public final void setTabList(RecyclerView tabs) {
        this.tabList = tabs;
        // Half the gap between the touch boundary and the background's current top, truncated to a
        // whole pixel; for example, a boundary at 1800 with the background at 1000 gives 400.
        // backgroundView must already be set by init.
        this.startOffset = (int) ((touchBoundaryY - backgroundView.getTranslationY()) * 0.5);
        // Only the two horizontal tab-view ids make a tap with no downward drag call handleTabTap
        // on release.
        this.horizontalTabs = tabs.getId() == R.id.horizontal_tabview
                || tabs.getId() == R.id.horizontal_tabview_incognito;
    }

    // --------------------------- initialisation ---------------------------

    public final void init(BrowserToolbarHost controller,
                           BrowserActivity   activity,
                           RecyclerView      tabs,
                           Background        bg) {
        drawerController = controller;
        browser = activity;
        drawer  = (RelativeLayout) findViewById(R.id.bottom_drawer);
        gestureDetector = new GestureDetectorCompat(activity, new DrawerGestureListener(this));

        tabList   = tabs;
        // getParent() must be a FrameLayout holding bottom_toolbar and touch_area, or the cast or
        // lookups fail.
        parentFrame   = (FrameLayout) getParent();
        bottomToolbar = (RelativeLayout) parentFrame.findViewById(R.id.bottom_toolbar);
        touchArea = parentFrame.findViewById(R.id.touch_area);
        touchArea.setOnTouchListener(touchListener);

        backgroundView   = bg;
        // Left edge of the top-right corner zone excluded from close-on-touch; for a 1080 px wide
        // screen at 3x density this is 1080 - 240 = 840.
        touchBoundaryX   = DimensionUtils.getScreenWidth() - DimensionUtils.dpToPx(80);
        touchBoundaryY   = DimensionUtils.getScreenHeight() - DimensionUtils.dpToPx(32);
        startOffset      = DimensionUtils.dpToPx(100);
    }

    // --------------------------- public state toggles ---------------------------

    public final void setInterceptEnabled(boolean on)       { interceptEnabled = on; }
    public final void lockDrawer() { drawerLocked = true; }


    // --------------------------- View pass-through ---------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ---- ACTION_DOWN ----
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            downY     = event.getY();
            downX     = event.getX();

            // While settling, the gesture is taken before the drag values are reset, so
            // onTouchEvent can resume from the existing dragDistance.
            if (settling) return true;

            dragDistance        = 0f;
            contentDragDistance = 0f;
            // Fixes the close threshold for this whole gesture; ACTION_UP closes when dragDistance
            // exceeds half of it.
            maxDrag            = backgroundView.getAvailableTranslation();

            // touch above the drawer: close it
            if (downY < backgroundView.getTranslationY()
                    && (downY > topMarginPx || downX < touchBoundaryX)) {
                // Keeps ancestors from stealing the rest of this gesture while the drawer closes
                // over 250 ms.
                requestDisallowInterceptTouchEvent(true);
                drawerController.closeDrawer(250);
            }

            // Enable intercept only when the tab list is already at its top —
            // prevents a drawer-drag from starting mid-scroll.
            scrollAtTop = tabList.computeVerticalScrollOffset() <= 0;
            // DOWN itself is never taken unless settling; children such as the tab list still see
            // it.
            return false;
        }

        // ---- ACTION_MOVE ----
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // take over a mostly vertical downward drag that started with the list at its top
            if (scrollAtTop && event.getY() - downY > 20.0F
                    && Math.abs(downX - event.getX()) < 20.0F) {
                // Clearing scrollAtTop allows only one takeover per gesture. Resetting downY makes
                // onTouchEvent's first move count from this point rather than from the original
                // touch. Returning true sends the child a cancel and routes the following events
                // to onTouchEvent.
                scrollAtTop = false;
                downY      = event.getY();
                pendingDistance = 0f;
                return true;
            }
            return false;
        }

        // ---- ACTION_UP ----
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A finger lifted while still settling finishes by closing the drawer quickly.
            if (settling) drawerController.closeDrawer(100);
            settling = false;
            return false;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first, before the branches below decide the
        // return value.
        gestureDetector.onTouchEvent(event);

        // ---- ACTION_MOVE ----
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveY = event.getY();
            // Example: downY 500 and a move to 530 give dragDelta 30; dragDistance grows by 30,
            // and with intercept enabled the toolbar offset grows by 15.9.
            dragDelta = moveY - downY;

            // accumulate the overall drawer translation
            dragDistance += dragDelta;

            // drawer body
            if (dragDistance < 0) drawer.setTranslationY(0);
            else drawer.setTranslationY(dragDistance);

            // bottom toolbar follows only when interceptEnabled
            if (interceptEnabled) {
                // 0.53 damping factor
                contentDragDistance += (dragDelta * 0.53f);
                // Clamped example: with maxToolbarTranslation at 156 px (52 dp at 3x) and
                // contentDragDistance at 170, the toolbar stays at 156.
                if (contentDragDistance > maxToolbarTranslation) {
                    bottomToolbar.setTranslationY(maxToolbarTranslation);
                } else if (contentDragDistance < 0) {
                    bottomToolbar.setTranslationY(0);
                } else {
                    bottomToolbar.setTranslationY(contentDragDistance);
                }
            }

            // Makes the next move measure from here, so dragDistance is the sum of per-move
            // deltas; upward moves subtract from it.
            downY = moveY;
            // returns false
            return false;
        }

        // ---- ACTION_UP ----
        if (event.getAction() == MotionEvent.ACTION_UP) {
            settling = false;

            // A pending skip swallows this release entirely, including touchEndCallback.
            if (skipNextSettle) {
                skipNextSettle = false;
            } else if (dragDistance > maxDrag * 0.5) {
                // dragged past halfway → close the drawer
                drawerController.closeDrawer(200);
            } else {
                // Only a net downward drag needs animating back; a drag at or below zero never
                // moved the drawer because its translation was clamped at 0.
                if (dragDistance > 0) {
                    // small drag → animate both pieces back to 0
                    if (interceptEnabled) {
                        bottomToolbar.animate().translationY(0).setDuration(150)
                                .setInterpolator(decelerator);
                    }
                    drawer.animate().translationY(0).setDuration(200)
                            .setInterpolator(decelerator);
                } else if (horizontalTabs) {
                    // no downward drag on the horizontal tab list
                    drawerController.handleTabTap();
                }

                // Runs after either the snap-back or the tap branch, but not after a close.
                browser.runAction(touchEndCallback);
            }
            return false;
        }

        // ---- ACTION_DOWN ----
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // downY here comes from onInterceptTouchEvent, which sees the DOWN first; touches
            // above the drawer's background top are declined.
            if (downY < backgroundView.getTranslationY()) {
                if (downY > maxToolbarTranslation || downX < touchBoundaryX) {
                    drawerController.closeDrawer(300);
                }
                return false;
            }
            // Returning true claims the gesture so later MOVE and UP events reach this method.
            if (!settling) {
                return true;
            }
            // interrupted while settling: continue from the current drag
            pendingDistance = dragDistance;
            contentDragDistance = collapsedHeight;
            return true;
        }

        return false;
    }


}
