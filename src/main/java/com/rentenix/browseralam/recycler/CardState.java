/*
 * Every animate call reports its animation finished on the spot and returns false, so RecyclerView
 * never waits for or runs a pending animation. Add and remove completions reach finish, which
 * fires the listener once and disarms; moves and changes never fire it. setActive(true) or
 * setSelectedPosition arms the flag, and setActive(false) or the firing clears it.
 */
package com.rentenix.browseralam.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.rentenix.browseralam.interaction.AnimationEndListener;

/**
 * The item animator of a card carousel. Cards take their new places at once: the carousel scales
 * the cards itself, so no item animation may take a card's animator from it. Once armed, it tells
 * its listener when the next card has been added or removed, so the card that is now in the
 * middle can open.
 */
public final class CardState extends SimpleItemAnimator {
    final AnimationEndListener listener;
    private boolean active;

    public CardState(AnimationEndListener listener) {
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    // Arms the listener for the card being added at position.
    public void setSelectedPosition(int position) {
        active = true;
    }

    public boolean isBusy() {
        // isRunning is false here, so isBusy is false too.
        return isRunning();
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        // false tells RecyclerView that nothing is pending, which is why runPendingAnimations can
        // stay empty.
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // The old holder is finished as the old view, and a distinct new holder separately, so
        // both are released.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        finish();
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder item) {
        finish();
    }

    private void finish() {
        // Clearing the flag before the call keeps one arming from firing twice, even when the
        // listener itself adds or removes a card.
        if (active) {
            active = false;
            listener.onAnimationEnd();
        }
    }
}
