/*
 * Callback whose onComplete does nothing, for callers that need a Callback but no completion work.
 */
package com.rentenix.browseralam.activity;

final class EmptyCallback implements Callback {
    final BottomDrawerController host;

    EmptyCallback(BottomDrawerController controller) {
        host = controller;
    }

    @Override
    public final void onComplete() {
    }
}
