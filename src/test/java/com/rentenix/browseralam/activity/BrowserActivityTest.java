package com.rentenix.browseralam.activity;

import android.content.Intent;
import android.net.Uri;

import com.rentenix.browseralam.config.HomePageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    static BrowserActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String loaded(BrowserActivity browser) {
        return shadowOf(browser.currentTab.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void startOpensHomePageAndViewIntentOpensItsAddress() {
        BrowserActivity plain = start(new Intent(Intent.ACTION_MAIN));
        assertEquals(1, plain.normalTabs.size());
        assertEquals(HomePageProvider.getHomePageUrl(), loaded(plain));

        BrowserActivity viewed = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page")));
        assertEquals("https://example.org/page", loaded(viewed));
    }
}
