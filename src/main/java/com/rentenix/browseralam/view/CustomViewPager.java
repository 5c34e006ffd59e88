/*
 * A ViewPager that adds only the constructor the layout inflater calls with XML attributes.
 */
package com.rentenix.browseralam.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the tab drawer: the normal tabs' page, then the incognito tabs'.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
