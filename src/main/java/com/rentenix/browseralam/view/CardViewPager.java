/*
 * Shows tab cards as a vertical stack of overlapping views, each with a title, icon and preview
 * from a CardDataSource. setAdapter, then populateViews, must run before any touch, because the
 * arrays sized there are indexed by child position. Every child is laid out at the top and placed
 * only by translationY, so childBounds mirrors each card's offset for hit-testing. A down picks
 * the topmost card under the finger; dragging moves it and eases lower-index cards, and a tap
 * opens it through the adapter. Fling and scroll from the gesture detector update the Scroller and
 * scrollOffset.
 */
package com.rentenix.browseralam.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.tabs.CardDataSource;
import com.rentenix.browseralam.util.DimensionUtils;

public class CardViewPager extends FrameLayout implements GestureDetector.OnGestureListener {
    /**
     * childBounds, offsets and minOffsets are parallel arrays indexed by child position; offsets
     * holds each card's unfloored translation.
     */
    private Rect[] childBounds;
    private CardDataSource adapter;
    private GestureDetector gestureDetector = new GestureDetector(this);
    private LayoutInflater inflater;
    private int itemHeight = DimensionUtils.dpToPx(56);
    /**
     * Empty until populateViews, which sizes them to the adapter's count.
     */
    private float[] offsets = new float[0];
    private Scroller scroller;
    private int scrollOffset;
    private int[] minOffsets = new int[0];
    private final int screenHeight = DimensionUtils.getScreenHeight();
    private final int screenWidth = DimensionUtils.getScreenWidth();
    /**
     * Card tops start three item heights apart; each card is the screen height minus one item
     * height tall.
     */
    private int stepOffset = (this.itemHeight * 3);
    private int childHeight = (this.screenHeight - this.itemHeight);
    private float lastY;
    private float lastDownY;
    private int activeIndex;

    public CardViewPager(Context context) {
        super(context);
        initialize();
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CardViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @TargetApi(21)
    public CardViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private void initialize() {
        this.scroller = new Scroller(getContext());
        this.inflater = LayoutInflater.from(getContext());
    }

    /**
     * Rebuilds every card from the adapter. With itemHeight 168px, stepOffset is 504, so card 2
     * starts at 1008 with a floor of 2 × 4dp. Its bounds run from 1008 to childHeight + 1008, with
     * the right edge at the screen width.
     */
    public final void populateViews() {
        removeAllViews();
        this.childBounds = new Rect[this.adapter.getCount()];
        this.offsets = new float[this.adapter.getCount()];
        this.minOffsets = new int[this.offsets.length];
        for (int i = 0; i < this.adapter.getCount(); i++) {
            View child = this.inflater.inflate(R.layout.card_pager_item, null);
            ((TextView) child.findViewById(R.id.title)).setText(this.adapter.getTitle(i));
            ((ImageView) child.findViewById(R.id.icon)).setImageBitmap(this.adapter.getIcon(i));
            ((ImageView) child.findViewById(R.id.view_holder)).setImageBitmap(this.adapter.getPreview(i));
            // Added at index i, so child order matches the array indices used everywhere else.
            addView(child, i, generateDefaultLayoutParams());
            this.childBounds[i] = new Rect();
            this.offsets[i] = (float) (this.stepOffset * i);
            this.minOffsets[i] = DimensionUtils.dpToPx(4) * i;
            int offset = (int) this.offsets[i];
            child.setTranslationY((float) offset);
            this.childBounds[i].set(getPaddingLeft(), getPaddingTop() + offset, this.screenWidth, this.childHeight + offset);
        }
    }

    public final void setAdapter(CardDataSource adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings from scrollOffset with the velocity inverted and no vertical bounds;
        // postInvalidate requests a redraw.
        this.scroller.fling(0, this.scrollOffset, 0, (int) (-velocityY), 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int i;
        // When the detector consumes the event, each child gets a CANCEL in its own
        // coordinates so it drops any pending press.
        if (this.gestureDetector.onTouchEvent(event)) {
            // Each child gets its own copy, shifted by that card's bounds, so the cancel lands in
            // the child's coordinates.
            for (i = getChildCount() - 1; i >= 0; i--) {
                MotionEvent newEvent = MotionEvent.obtain(event);
                newEvent.setAction(MotionEvent.ACTION_CANCEL);
                newEvent.offsetLocation((float) (-this.childBounds[i].left), (float) (-this.childBounds[i].top));
                getChildAt(i).dispatchTouchEvent(newEvent);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new down stops any running fling first.
            if (!this.scroller.isFinished()) {
                this.scroller.forceFinished(true);
            }
            this.lastDownY = event.getY();
            // A touch outside every card drags and opens none.
            this.activeIndex = -1;
            // Searching from the last child backwards picks the topmost card, because later
            // children of a FrameLayout draw above earlier ones.
            for (i = getChildCount() - 1; i >= 0; i--) {
                if (this.childBounds[i].contains((int) event.getX(), (int) this.lastDownY)) {
                    this.activeIndex = i;
                    break;
                }
            }
            return true;
        }
        // Returning true for every event means children never see touches directly, apart from the
        // cancels above; all handling happens in onTouchEvent.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            // All children share the same top-aligned frame; their vertical place comes only from
            // translationY.
            getChildAt(i).layout(0, 0, getWidth(), this.childHeight);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // scrollOffset is clamped to between 0 and the child count times the screen width; with 3
        // cards on a 1080px screen the maximum is 3240.
        this.scrollOffset = (int) Math.max(0.0f, Math.min((float) this.scrollOffset + distanceY, (float) (getChildCount() * this.screenWidth)));
        postInvalidate();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap opens the card under it.
        if (this.activeIndex >= 0) {
            this.adapter.onCardOpened(this.activeIndex);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the rest of the gesture too, so a tap reaches onSingleTapUp.
        this.gestureDetector.onTouchEvent(event);
        // Moves with no active card only feed the detector.
        if (event.getAction() == MotionEvent.ACTION_MOVE && this.activeIndex >= 0) {
            if (!this.scroller.isFinished()) {
                this.scroller.forceFinished(true);
            }
            this.lastY = event.getY();
            // lastDownY is moved to lastY at the end of each move, so delta is the change since
            // the previous event, not since the down.
            float delta = this.lastY - this.lastDownY;
            this.offsets[this.activeIndex] = this.offsets[this.activeIndex] + delta;
            // The card is drawn no higher than its floor, but offsets keeps the raw value, so a
            // drag back down starts from where the finger really is.
            float currentOffset = this.offsets[this.activeIndex] < ((float) this.minOffsets[this.activeIndex]) ? (float) this.minOffsets[this.activeIndex] : this.offsets[this.activeIndex];
            getChildAt(this.activeIndex).setTranslationY(currentOffset);
            // Cards below the dragged one follow it at a slower, position-dependent rate.
            for (int i = this.activeIndex; i >= 0; i--) {
                if (i != this.activeIndex) {
                    // The follow ratio is 2.9 minus 0.0045 times the card's offset, clamped to
                    // between 1 and 3. At offset 0 it is 2.9, so the card moves about a third of
                    // delta; at 200 it is 2.0, half of delta; from about 423 up it is 1 and the
                    // card moves fully. Negative offsets clamp to 3.
                    float ratio = (-0.0045f * this.offsets[i]) + 2.9f;
                    if (ratio < 1.0f) {
                        ratio = 1.0f;
                    }
                    if (ratio > 3.0f) {
                        ratio = 3.0f;
                    }
                    // Like the dragged card, the stored offset is unfloored, and only the drawn
                    // translation is raised to minOffsets.
                    this.offsets[i] = this.offsets[i] + (delta / ratio);
                    if (this.offsets[i] < ((float) this.minOffsets[i])) {
                        getChildAt(i).setTranslationY((float) this.minOffsets[i]);
                    } else {
                        getChildAt(i).setTranslationY(this.offsets[i]);
                    }
                    // Its hit-test bounds follow it as the dragged card's do.
                    this.childBounds[i].offsetTo(getPaddingLeft(), getPaddingTop() + (int) this.offsets[i]);
                }
            }
            int offset = (int) this.offsets[this.activeIndex];
            // The dragged card's hit-test bounds follow the stored offset, not the floored
            // translation, and keep the card's size.
            this.childBounds[this.activeIndex].set(getPaddingLeft(), getPaddingTop() + offset, this.screenWidth, this.childHeight + offset);
            // Moving the baseline here makes the next move's delta incremental.
            this.lastDownY = this.lastY;
        }
        // Every event is reported consumed, including moves that start outside any card.
        return true;
    }
}
