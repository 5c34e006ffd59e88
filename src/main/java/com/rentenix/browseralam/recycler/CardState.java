package com.rentenix.browseralam.recycler;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.rentenix.browseralam.interaction.AnimationEndListener;

/**
 * The item animator of a card carousel. Once armed, it tells its listener when the next add or
 * remove animation has ended, so the card that is now in the middle can open.
 */
public final class CardState extends DefaultItemAnimator {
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
        return isRunning();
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
        if (active) {
            active = false;
            listener.onAnimationEnd();
        }
    }
}
