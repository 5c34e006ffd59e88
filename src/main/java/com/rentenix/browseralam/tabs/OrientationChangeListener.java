/*
 * Recomputes the tab strip's layout when the device orientation differs from the one stored on the
 * strip. It works out the space left for tabs, fits the tab width between its minimum and maximum,
 * and moves the new-tab button.
 */
package com.rentenix.browseralam.tabs;

import com.rentenix.browseralam.listener.OrientationListener;
import com.rentenix.browseralam.util.DimensionUtils;

final class OrientationChangeListener implements OrientationListener {
    final TabStripAdapter strip;
    OrientationChangeListener(TabStripAdapter tabStrip) {
        strip = tabStrip;
    }

    @Override
    public final void onOrientationChanged() {
        int newOrientation = strip.activity.getResources().getConfiguration().orientation;

        // Nothing happens while the stored orientation matches; exitCompactMode stores 0 to force
        // a recompute.
        if (newOrientation != strip.orientation) {
            strip.orientation = newOrientation;
            // Compact mode reserves 56 dp out of the tab bar's own width; otherwise 160 dp is
            // reserved out of the full screen width.
            if (strip.compactMode) {
                strip.reservedWidth = DimensionUtils.dpToPx(56);
                strip.availableWidth = strip.tabBar.getWidth() - strip.reservedWidth - strip.newTabOffset;
                strip.rightLimit = strip.tabBar.getWidth() - strip.reservedWidth;
            } else {
                strip.reservedWidth = DimensionUtils.dpToPx(160);
                strip.availableWidth = DimensionUtils.getScreenWidth() - strip.reservedWidth - strip.newTabOffset;
                strip.rightLimit = DimensionUtils.getScreenWidth() - strip.reservedWidth;
            }

            // Example: 4 tabs of 300 in an availableWidth of 1000 take 1200, so each shrinks to
            // 250, or to minTabWidth if that is larger. The size check keeps division by zero out.
            if (strip.tabs.size() > 0 && strip.tabWidth * strip.tabs.size() > strip.availableWidth) {
                strip.tabWidth = strip.availableWidth / strip.tabs.size();
                if (strip.tabWidth < strip.minTabWidth) {
                    strip.tabWidth = strip.minTabWidth;
                }
                strip.notifyItemRangeChanged(0, strip.tabs.size());
            } else if (strip.tabs.size() > 0 && strip.tabWidth * strip.tabs.size() < strip.availableWidth) {
                strip.tabWidth = strip.availableWidth / strip.tabs.size();
                if (strip.tabWidth > strip.maxTabWidth) {
                    strip.tabWidth = strip.maxTabWidth;
                }
                strip.notifyItemRangeChanged(0, strip.tabs.size());
            }

            // The button sits after the last tab but is clamped at rightLimit.
            strip.buttonX = strip.tabs.size() * strip.tabWidth + strip.newTabOffset;
            if (strip.buttonX < strip.rightLimit) {
                strip.newTabButton.setTranslationX(strip.buttonX);
            } else {
                strip.newTabButton.setTranslationX(strip.rightLimit);
            }
        }
    }
}
