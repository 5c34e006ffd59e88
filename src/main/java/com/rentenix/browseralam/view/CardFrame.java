/*
 * Two-pane horizontal swipe container: a primary and a secondary RecyclerView sit side by side. A
 * drag past the slop, in the direction that changes panes, slides both lists together; on release
 * they snap to whichever pane is more than half in view. setup must run before any touch, because
 * it sets the lists, pane width and gesture detector. dragOffset is the primary's translation,
 * from 0 down to minus one pane width, and the secondary always sits one pane width to its right.
 * Animated switches also tell the callback whether incognito is on, and the adapter is told when
 * the finger goes down and up.
 */
package com.rentenix.browseralam.view;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.rentenix.browseralam.activity.CardSwitcher;
import com.rentenix.browseralam.tabs.CardStackAdapter;
import com.rentenix.browseralam.util.DimensionUtils;

public class CardFrame extends FrameLayout {
    private CardSwitcher callback;
    boolean secondaryShown;
    private CardStackAdapter scrollController;
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);
    private GestureDetector.SimpleOnGestureListener gestureListener = new CardFrameGestureListener(this);
    private GestureDetectorCompat gestureDetector;
    /**
     * touchSlop is 15dp; swipeSlop is its signed form, negative while the primary shows (a left
     * swipe is needed) and positive while the secondary shows.
     */
    private int touchSlop = DimensionUtils.dpToPx(15);
    private int minFlingDistance = 20;
    private int paneWidth;
    /**
     * The horizontal scroll direction checked on the current list: 1 while the primary shows and
     * -1 while the secondary shows.
     */
    private int direction = 1;
    private int leftLimit;
    private int swipeSlop = (-this.touchSlop);
    private int screenWidth = DimensionUtils.getScreenWidth();
    /**
     * The snap threshold on release, half the screen width.
     */
    private int halfWidth = (this.screenWidth / 2);
    private RecyclerView currentList;
    private float lastTouchX;
    private float dragOffset;
    private RecyclerView primaryList;
    private RecyclerView secondaryList;
    int flingVelocity = DimensionUtils.dpToPx(1000);
    private float secondaryOffset;
    /**
     * Set through markSwiped and cleared when a drag is intercepted; while set, release does not
     * snap the panes.
     */
    boolean swiped;

    public CardFrame(Context context) {
        super(context);
    }

    public CardFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static, and returns true, so a gesture-listener callback can flag the frame and report the
     * event consumed in one call.
     */
    static boolean markSwiped(CardFrame frame) {
        frame.swiped = true;
        return true;
    }

    public final void setup(CardSwitcher callback, CardStackAdapter adapter, RecyclerView primaryList, RecyclerView secondaryList) {
        this.callback = callback;
        this.scrollController = adapter;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.currentList = this.primaryList;
        this.paneWidth = DimensionUtils.getScreenWidth();
        this.leftLimit = -this.paneWidth;
        // The secondary list starts one pane width to the right, just off screen.
        this.secondaryList.setTranslationX((float) this.paneWidth);
        this.gestureDetector = new GestureDetectorCompat(getContext(), this.gestureListener);
    }

    public final void showSecondaryPane(boolean animate) {
        if (animate) {
            // Only the animated branch notifies the callback; the immediate branch just places the
            // lists.
            this.secondaryList.animate().translationX(0.0f).setDuration(200).setInterpolator(this.interpolator);
            this.primaryList.animate().translationX((float) this.leftLimit).setDuration(200).setInterpolator(this.interpolator);
            this.callback.setIncognito(true);
        } else {
            this.secondaryList.setTranslationX(0.0f);
            this.primaryList.setTranslationX((float) this.leftLimit);
        }
        // dragOffset, currentList, direction and swipeSlop are reset to match the secondary pane,
        // so the next drag starts from its true position.
        this.dragOffset = (float) this.leftLimit;
        this.currentList = this.secondaryList;
        this.direction = -1;
        this.swipeSlop = this.touchSlop;
        this.secondaryShown = true;
    }

    public final void showPrimaryPane(boolean animate) {
        if (animate) {
            this.primaryList.animate().translationX(0.0f).setDuration(200).setInterpolator(this.interpolator);
            this.secondaryList.animate().translationX((float) this.paneWidth).setDuration(200).setInterpolator(this.interpolator);
            this.callback.setIncognito(false);
        } else {
            this.primaryList.setTranslationX(0.0f);
            this.secondaryList.setTranslationX((float) this.paneWidth);
        }
        this.dragOffset = 0.0f;
        this.currentList = this.primaryList;
        this.direction = 1;
        this.swipeSlop = -this.touchSlop;
        this.secondaryShown = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // While the current list can still scroll in the pane-changing direction, the list
            // keeps the move and the frame does not take over.
            if (this.currentList.canScrollHorizontally(this.direction)) {
                return false;
            }
            float diffX = ev.getX() - this.lastTouchX;
            // Intercepts only a move past the slop in the pane-changing direction. With touchSlop
            // at 45px and the primary showing, a finger going from x 500 to 440 gives diffX -60,
            // which is below -45, so the frame takes over; from 500 to 470 it does not.
            if ((this.secondaryShown || diffX >= ((float) this.swipeSlop)) && (!this.secondaryShown || diffX <= ((float) this.swipeSlop))) {
                return false;
            }
            // Resetting the baseline here makes onTouchEvent's drag deltas start at the intercept
            // point, with no jump.
            this.lastTouchX = ev.getX();
            this.swiped = false;
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The adapter is told the finger is down; lastTouchX becomes the baseline for diffX on
            // later moves.
            this.scrollController.setTouchReleased(false);
            this.lastTouchX = ev.getX();
            return false;
        } else if (ev.getAction() != MotionEvent.ACTION_UP) {
            return false;
        } else {
            this.scrollController.setTouchReleased(true);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = true;
        // Every event is fed to the detector first, so the gesture listener can set swiped before
        // ACTION_UP is handled below.
        this.gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float newTouchX = event.getX();
            // The drag is clamped to between -paneWidth and 0. With paneWidth 1080 and dragOffset
            // -1000, a move of -200 gives -1200, clamped to -1080; the secondary then sits at 0,
            // fully in view.
            this.dragOffset += newTouchX - this.lastTouchX;
            if (this.dragOffset > 0.0f) {
                this.dragOffset = 0.0f;
            }
            if (this.dragOffset < ((float) this.leftLimit)) {
                this.dragOffset = (float) this.leftLimit;
            }
            this.secondaryOffset = ((float) this.paneWidth) + this.dragOffset;
            this.primaryList.setTranslationX(this.dragOffset);
            this.secondaryList.setTranslationX(this.secondaryOffset);
            this.lastTouchX = newTouchX;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.scrollController.setTouchReleased(true);
            // When swiped is set, no snap happens here and the event is reported as not consumed.
            if (this.swiped) {
                consumed = false;
            } else if (this.secondaryOffset > ((float) this.halfWidth)) {
                showPrimaryPane(true);
            } else {
                showSecondaryPane(true);
            }
        }
        return consumed;
    }
}
