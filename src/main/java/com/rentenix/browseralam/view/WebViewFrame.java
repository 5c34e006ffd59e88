/*
 * Keeps a hosted WebView below a toolbar and slides the toolbar out of view or back as the page is
 * dragged. offset runs from 0 (toolbar shown) to toolbarHeight (hidden), while webViewOffset holds
 * the remainder as the WebView's translation. onInterceptTouchEvent feeds each move's delta to
 * applyScrollDelta and returns false throughout, so the WebView still receives every event and
 * scrolls itself. On release a partly moved toolbar either starts a fling through the Scroller and
 * flingRunnable or snaps to the nearer rest state in settleToolbar. A downward pull that begins at
 * the page top, with the toolbar shown, hands the rest of the gesture to the touch helper. init
 * must run before addView, which reads browser and toolbarLayout.
 */
package com.rentenix.browseralam.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.controller.BrowserHandler;
import com.rentenix.browseralam.touch.WebViewTouchHelper;
import com.rentenix.browseralam.util.DimensionUtils;

/**
 * Frame that hosts a single WebView below its toolbar. Owns scroll/fling state
 * and slides the toolbar out of view or back as the user swipes up/down on the page.
 */
public class WebViewFrame extends FrameLayout {

    // offset past which a partly hidden toolbar settles fully hidden
    private static final float SETTLE_THRESHOLD = DimensionUtils.dpToPx(28);
    private static final float FLING_THRESHOLD  = DimensionUtils.dpToPx(28);

    // ---- fling velocity ----
    int scrollVelocityX;
    /**
     * Finger velocity in px/s with the sign flipped, so positive Y means scrolling content toward
     * larger scrollY.
     */
    int scrollVelocityY;

    // ---- collaborators ----
    BrowserActivity               browser;
    private XWebView              xWebView;
    WebView                       webView;
    private BrowserHandler        tabHandler;
    private RelativeLayout        toolbarLayout;
    private WebViewTouchHelper touchHelper;
    private GestureDetectorCompat gestureDetector;
    /**
     * Obtained once in init and fed on every down, up and consumed move.
     */
    private android.view.VelocityTracker velocityTracker;
    Scroller                      scroller;
    WebViewFlingRunnable    flingRunnable;

    // ---- touch state ----
    private float   downX;
    float lastY;
    private float   moveY;
    float deltaY;
    private boolean atTop;
    boolean flinging;
    private boolean touchHandedOff;
    boolean scrolling;
    private boolean dragging;

    // ---- layout constants ----
    private boolean toolbarHidden = false;
    private int     touchSlopX = DimensionUtils.dpToPx(15);
    private int     touchSlop = DimensionUtils.dpToPx(5);
    /**
     * Full travel of offset: 168 px on a 3x-density screen.
     */
    int             toolbarHeight = DimensionUtils.dpToPx(56);

    // ---- scroll accumulator ----
    // starts at 0, grows toward toolbarHeight as the toolbar hides
    float offset = 0;
    // damping interpolator shared across all animations in this view
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(2f);

    // ---- animation state ----
    private float           webViewOffset = toolbarHeight; // 0 = toolbar hidden
    /**
     * Shared across both settle directions, each start clears the old listeners; duration and
     * interpolator are set in init.
     */
    private ValueAnimator   animator = new ValueAnimator();

    // ---- listeners ----
    private GestureDetector.SimpleOnGestureListener
            gestureListener = new WebViewGestureListener(this);
    private OnLongClickListener longClickListener = new WebViewLongClickListener(this);



    // --------------------------- constructors ---------------------------

    public WebViewFrame(Context ctx) { super(ctx); }
    public WebViewFrame(Context ctx, AttributeSet attrs) { super(ctx, attrs); }
    public WebViewFrame(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    // --------------------------- init ---------------------------

    public final void init(BrowserActivity  activity,
                           RelativeLayout   toolbar,
                           WebViewTouchHelper    helper) {
        // Must precede addView, which reads browser and toolbarLayout to place the WebView.
        browser       = activity;
        toolbarLayout = toolbar;
        touchHelper         = helper;

        animator.setDuration(200);
        animator.setInterpolator(interpolator);

        gestureDetector = new GestureDetectorCompat(activity, gestureListener);

        scroller   = new Scroller(activity);
        velocityTracker = android.view.VelocityTracker.obtain();
        flingRunnable = new WebViewFlingRunnable(this);
        tabHandler = activity.getBrowserHandler();
    }

    // --------------------------- addView / long-press ---------------------------

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Any child that is not a WebView fails the cast, so this frame holds only the page view.
        super.addView(child, params);
        webView  = (WebView) child;
        xWebView = browser.getCurrentView();

        // clear any touch listener left on the WebView
        webView.setOnTouchListener(null);

        // push the WebView below the toolbar, seat the toolbar fully open, and start the
        // offsets from there
        webView.setTranslationY(toolbarHeight);
        // Every newly added page starts with the toolbar fully shown, whatever state the previous
        // page left.
        toolbarLayout.setTranslationY(0);
        offset        = 0;
        webViewOffset = toolbarHeight;
        toolbarHidden = false;

        webView.setOnLongClickListener(longClickListener);
    }

    // Gives up its page, which then shows in a floating window.
    public void detachViews() {
        // Also removes the WebView, so webView still refers to it until the next addView.
        removeAllViews();
    }

    // --------------------------- scroll-offset apply ---------------------------
    final boolean applyScrollDelta() {
        // deltaY is lastY minus the new Y, so a finger moving up is positive and hides the
        // toolbar. Movement applies only while the toolbar can still travel that way; consumed
        // tells the caller whether to record the move for velocity.
        boolean consumed = false;
        if ((offset < toolbarHeight && deltaY > 0)
                || (offset > 0 && deltaY < 0)) {
            offset        += deltaY;
            webViewOffset -= deltaY;
            consumed       = true;
        }

        // clamp accumulator to the legal range
        if (offset > toolbarHeight) {
            // Example at 168 px: offset 160 with deltaY 20 becomes 180 and webViewOffset becomes
            // -12; both snap here to 168 and 0.
            offset        = toolbarHeight;
            webViewOffset = 0;
            toolbarHidden = true;
        } else if (offset < 0) {
            offset        = 0;
            webViewOffset = toolbarHeight;
            toolbarHidden = false;
        }

        // apply deltas to the two animated views
        toolbarLayout.setTranslationY(-offset);
        webView.setTranslationY(webViewOffset);
        // Translations are written even when nothing was consumed, so views always match the
        // clamped state.
        return consumed;
    }

    /**
     * Snaps a partly moved toolbar to the nearer rest state. Past the threshold (28 dp, half of 56
     * dp) it hides; otherwise it shows. For example, offset 30 dp hides it and 20 dp reveals it.
     */
    final void settleToolbar() {
        // already at either rest state: nothing to do
        if (offset == 0 || offset == toolbarHeight) return;

        if (offset > SETTLE_THRESHOLD) {
            // hide toolbar (fill to toolbarHeight)
            if (offset < toolbarHeight) {
                toolbarLayout.animate()
                        .translationY(-toolbarHeight)
                        .setInterpolator(interpolator)
                        .setDuration(200L);
                webView.animate()
                        .translationY(0)
                        .setInterpolator(interpolator)
                        .setDuration(200L);
                if (!atTop && !flinging) {
                    // scroll the WebView content in step with the toolbar
                    int start = webView.getScrollY();
                    // Animates from 0 to the distance the WebView still has to move up, with a
                    // listener given the starting scroll position.
                    animator.setIntValues(0, (int)webViewOffset);
                    // The shared animator runs only this animation's listener.
                    animator.removeAllUpdateListeners();
                    animator.addUpdateListener(
                            new WebViewAnimationListener(this, start));
                   animator.start();
               }
                // State jumps to the end values at once, while the view animations catch up over
                // 200 ms.
                offset        = toolbarHeight;
                webViewOffset = 0;
                toolbarHidden = true;
            }
            return;
        }

        if (offset > 0) {
            // reveal toolbar (empty to 0)
            toolbarLayout.animate()
                    .translationY(0)
                    .setInterpolator(interpolator)
                    .setDuration(200L);
            webView.animate()
                    .translationY(toolbarHeight)
                    .setInterpolator(interpolator)
                    .setDuration(200L);
            if (!atTop && !flinging) {
                int start = webView.getScrollY();
                // The reveal distance is what webViewOffset still lacks to reach toolbarHeight.
                animator.setIntValues(0, toolbarHeight - (int)webViewOffset);
                animator.removeAllUpdateListeners();
                animator.addUpdateListener(
                        new WebViewScrollListener(this, start));
                animator.start();
            }
            offset        = 0;
            webViewOffset = toolbarHeight;
            toolbarHidden = false;
        }
    }

    // --------------------------- WebView touch state machine ---------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            // ---- primary-down: latch the starting position ----
            case MotionEvent.ACTION_DOWN:
                if (!webView.hasFocus()) webView.requestFocus();
                // True when the page cannot scroll further up, which marks the gesture as starting
                // at the page top.
                atTop        = !webView.canScrollVertically(-1);
                downX        = event.getX();
                lastY        = event.getY();
                touchHandedOff = false;
                scrolling    = false;
                flinging     = false;
                // Only a gesture that starts at the page top begins not dragging, and only such a
                // gesture may be handed to the helper.
                dragging     = !atTop;
                // Drops any pending message with code 1 before onTouchDown runs, so no message
                // from an earlier touch stays queued.
                tabHandler.removeMessages(1);
                tabHandler.onTouchDown();
                // A new touch stops any running fling immediately.
                scroller.forceFinished(true);
                scroller.setFinalY(0);
                velocityTracker.addMovement(event);
                break;

            // ---- primary-up: snap or start a fling ----
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(event);
                // A fling is considered only when the toolbar was left partly moved.
                if (!(offset == toolbarHeight || offset == 0)) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // Example: a finger moving up at 1200 px/s reports -1200, stored as +1200.
                    scrollVelocityY = -(int) velocityTracker.getYVelocity();
                    scrollVelocityX = -(int) velocityTracker.getXVelocity();
                    // Any nonzero vertical velocity flings from the current scroll position, with
                    // lastY reused to hold that position; otherwise the toolbar settles below.
                    if (Math.abs(scrollVelocityY) > 0) {
                        flinging = true;
                        lastY    = webView.getScrollY();
                        scroller.fling(0, (int) lastY, scrollVelocityX, scrollVelocityY,
                                0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                        flingRunnable.start();
                    }
                }
                if (!flinging) settleToolbar();
                tabHandler.removeMessages(1);
                break;

            // ---- move: slide the toolbar, or hand the touch off ----
            case MotionEvent.ACTION_MOVE:
                // After a hand-off, every further move is ignored until the next ACTION_DOWN
                // resets the flag.
                if (touchHandedOff) break;

                moveY  = event.getY();
                deltaY = lastY - moveY;
                // Only moves that actually shifted the toolbar feed the velocity tracker.
                if (applyScrollDelta()) velocityTracker.addMovement(event);
                lastY = moveY;

                // once the finger has moved past the slop, cancel the pending message
                if (!scrolling
                        && (Math.abs(downX - event.getX()) > touchSlop
                        || Math.abs(deltaY) > touchSlop)) {
                    // Set once per gesture when either axis exceeds the 5 dp slop.
                    scrolling = true;
                    tabHandler.removeMessages(1);
                }

                // ---- started at the top of the page ----
                if (!dragging) {
                    // With the toolbar hidden the gesture becomes a drag even if this move returns
                    // early below.
                    if (toolbarHidden) dragging = true;
                    // A mostly vertical move that is not upward can still become a pull: within 15
                    // dp sideways and with deltaY at or below zero.
                    if (Math.abs(downX - event.getX()) <= touchSlopX
                            && deltaY <= 0) {
                        // a downward pull hands the touch to the helper
                        if (deltaY <= -3) {
                            // A move of at least 3 px downward hands off: the helper starts with
                            // this event and its listener takes the WebView's touches.
                            touchHelper.startTouch(event);
                            webView.setOnTouchListener(touchHelper.getTouchListener());
                            // Stops this frame and its ancestors from intercepting the rest of the
                            // gesture.
                            requestDisallowInterceptTouchEvent(true);
                            tabHandler.removeMessages(1);
                            touchHandedOff = true;
                        }
                        break;
                    }
                    // Any other move at the page top, sideways or upward, ends the chance of a
                    // pull for this gesture.
                    dragging = true;
                }
               break;

            default:
                break;
        }
        // Never intercepts, so the WebView gets every event, including those that moved the
        // toolbar.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
