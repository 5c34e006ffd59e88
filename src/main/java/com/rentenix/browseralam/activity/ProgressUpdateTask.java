/*
 * Runnable that sets the drawer frame's touch offset from the number of normal tabs.
 */
package com.rentenix.browseralam.activity;

import com.rentenix.browseralam.util.DimensionUtils;

final class ProgressUpdateTask implements Runnable {
    final BottomDrawerController host;

    ProgressUpdateTask(BottomDrawerController controller) {
        host = controller;
    }

    @Override
    public final void run() {
        // Each tab adds dpToPx(54) on top of a base of dpToPx(122); for example, three tabs give
        // three times dpToPx(54) plus dpToPx(122).
        host.drawerFrame.setTouchOffset(host.normalTabs.size() * DimensionUtils.dpToPx(54) + DimensionUtils.dpToPx(122));
    }
}
