package com.rentenix.browseralam.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.rentenix.browseralam.util.DimensionUtils;

/**
 * Stack of cards that can be dragged vertically; touches are hit-tested
 * against each card and forwarded to it.
 */
public class XCardPager extends FrameLayout implements GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector = new GestureDetector(this);

    // --------------------------- dimensions (px) ---------------------------

    private final int cardWidth   = DimensionUtils.getScreenWidth();
    private final int cardHeight  = DimensionUtils.getScreenHeight();
    // height of a card header
    private final int headerHeight = DimensionUtils.dpToPx(112);
    private final int bottomLimit  = DimensionUtils.getScreenHeight() - headerHeight;

    // --------------------------- state ---------------------------

    private Scroller   scroller;
    private int        scrollOffset;   // current scroll position of the stack
    private int        activeIndex;    // index of the last card the user touched
    private float      touchDownY;     // Y of the most recent ACTION_DOWN
    private float[]    cardOffsets;    // Y offset of every card in the stack
    /**
     * cardOffsets and cardBounds need one entry per child, indexed in child order.
     */
    private Rect[]     cardBounds;     // hit rectangle of every card
    private LayoutInflater inflater;

    // --------------------------- ctors ---------------------------

    public XCardPager(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initViews();
    }

    public XCardPager(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        scroller  = new Scroller(getContext());
        inflater  = LayoutInflater.from(getContext());
    }

    // --------------------------- touch dispatch ---------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector consumed the gesture: send a cancel to every child.
        if (gestureDetector.onTouchEvent(ev)) {
            // Any event the detector claims, a scroll or a fling, cancels every child, shifted
            // into each card's coordinates. It also skips the manual drag below, which therefore
            // only sees moves the detector did not report. onDown returns false, so an ACTION_DOWN
            // is not claimed and reaches the hit test.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                cancel.offsetLocation(-cardBounds[i].left, -cardBounds[i].top);
                getChildAt(i).dispatchTouchEvent(cancel);
            }
            return true;
        }

        // ACTION_MOVE: drag the active card manually.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && activeIndex >= 0) {
            if (!scroller.isFinished()) scroller.forceFinished(true);

            float dy = ev.getY() - touchDownY;
            cardOffsets[activeIndex] += dy;
            getChildAt(activeIndex).setTranslationY(cardOffsets[activeIndex]);

            int liveTop = (int) cardOffsets[activeIndex];
            // The hit rectangle follows the card, so the next ACTION_DOWN finds the card where it
            // is drawn.
            cardBounds[activeIndex].set(
                    getPaddingLeft(),
                    getPaddingTop() + liveTop,
                    getWidth() + getPaddingLeft() - getPaddingRight(),
                    liveTop + cardHeight);
            // The next move adds only its own distance.
            touchDownY = ev.getY();
            return true;
        }

        // ACTION_DOWN: hit-test from topmost to bottom-most card.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!scroller.isFinished()) scroller.forceFinished(true);
            touchDownY = ev.getY();
            // A touch outside every card drags none.
            activeIndex = -1;

            // Children are tested from last, drawn on top, to first. The first one that consumes
            // the event wins; otherwise lower cards under the point get a turn.
            // The bounds are in the stack's own coordinates, which scroll with it.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (cardBounds[i].contains((int) ev.getX(), (int) touchDownY + getScrollY())) {
                    activeIndex = i;

                    MotionEvent forward = MotionEvent.obtain(ev);
                    forward.offsetLocation(-cardBounds[i].left, getScrollY() - cardBounds[i].top);

                    if (getChildAt(i).dispatchTouchEvent(forward)) return true;
                }
            }
        }

        // Claims the gesture even when no card took the down, so later events keep arriving here.
        return true;
    }

    /**
     * Gives every card its offset and hit rectangle when the cards change, from where each card
     * is drawn; a card is touched only after it has been laid out.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (cardBounds == null || cardBounds.length != getChildCount()) {
            cardOffsets = new float[getChildCount()];
            cardBounds = new Rect[getChildCount()];
            for (int i = 0; i < cardBounds.length; i++) {
                cardOffsets[i] = getChildAt(i).getTranslationY();
                cardBounds[i] = new Rect(getPaddingLeft(), getPaddingTop() + (int) cardOffsets[i],
                        getWidth() + getPaddingLeft() - getPaddingRight(), (int) cardOffsets[i] + cardHeight);
            }
        }
    }

    // A fling moves scrollOffset until the scroller stops; the stack shows from scrollOffset.
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidate();
        }
        scrollTo(0, scrollOffset);
    }

    // --------------------------- gesture listener ---------------------------

    @Override public boolean onDown(MotionEvent e) { return false; }

    /**
     * X is pinned by its 0..0 range. Y is unbounded, so the clamp in onScroll does not apply to
     * flings.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        // velocityY is negative for an upward fling, so -velocityY means scroll down.
        scroller.fling(0, scrollOffset, 0, (int) -velocityY,
                0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidate();
        return true;
    }

    @Override public void onLongPress(MotionEvent e)  {}
    @Override public void onShowPress(MotionEvent e)  {}
    @Override public boolean onSingleTapUp(MotionEvent e) { return false; }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        // max is (children - 1) times the inner width: 3 children at 1080 px give 2160. With no
        // children max is negative and the result clamps to 0. distanceY is positive when the
        // finger moves up.
        int min = 0;
        int max = (getChildCount() - 1) * (getWidth() - getPaddingLeft() - getPaddingRight());

        scrollOffset = (int) Math.max(min,
                Math.min(scrollOffset + distanceY, max));
        postInvalidate();
        return true;
    }
}
