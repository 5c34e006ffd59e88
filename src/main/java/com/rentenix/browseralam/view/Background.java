/*
 * A plain view that reports how far it can still move down. Its limit is the screen height minus
 * 26dp, read from the display metrics once at construction, so later changes in height are not
 * reflected.
 */
package com.rentenix.browseralam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rentenix.browseralam.util.DimensionUtils;

public class Background extends View {
    private final int bottomMargin = DimensionUtils.dpToPx(26);
    private final int maxTranslation;
    private final int minOffset = DimensionUtils.dpToPx(79);
    private final int topPadding = DimensionUtils.dpToPx(0);

    public Background(Context context) {
        super(context);
        this.maxTranslation = context.getResources().getDisplayMetrics().heightPixels - this.bottomMargin;
    }

    public Background(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxTranslation = context.getResources().getDisplayMetrics().heightPixels - this.bottomMargin;
    }

    public Background(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.maxTranslation = context.getResources().getDisplayMetrics().heightPixels - this.bottomMargin;
    }

    /**
     * Returns the limit minus the current Y translation. On a 1920px screen with a bottom margin
     * of 78px the limit is 1842, so at translationY 500 it returns 1342; it turns negative once
     * the view is moved past the limit.
     */
    public final float getAvailableTranslation() {
        return this.maxTranslation - getTranslationY();
    }
}
