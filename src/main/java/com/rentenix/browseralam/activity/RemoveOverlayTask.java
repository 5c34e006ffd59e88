/*
 * Posted by CardAttachListener 300 ms after attach; it detaches the background frame, with the
 * preloaded page views inside it, from the switcher's container.
 */
package com.rentenix.browseralam.activity;

final class RemoveOverlayTask implements Runnable {
    final CardAttachListener owner;

    RemoveOverlayTask(CardAttachListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.container.removeView(this.owner.owner.backgroundFrame);
    }
}
