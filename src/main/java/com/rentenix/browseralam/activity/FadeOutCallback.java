/*
 * Completion callback that fades the incognito list to full transparency over 100 ms.
 */
package com.rentenix.browseralam.activity;

final class FadeOutCallback implements Callback {
    final BottomDrawerController host;

    FadeOutCallback(BottomDrawerController controller) {
        host = controller;
    }

    @Override
    public final void onComplete() {
        // Clearing the listener keeps one left over from an earlier animation of this view from
        // firing again.
        host.incognitoList.animate().alpha(0.0f).setDuration(100L).setListener(null);
    }
}
