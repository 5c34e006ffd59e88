/*
 * Checks the address bar's suggestion list: rows for visited pages come first, then words from a
 * local SuggestionServer stub whose address is written into the "settings" preferences before each
 * test. Each test starts a BrowserActivity through BrowserActivityTest.start and marks pages as
 * visited by calling the WebViewClient's onPageFinished directly. It then types into urlField and
 * polls searchSuggestions until enough rows arrive. The stub's requests counter and a recording
 * ProxySelector show when nothing remote is asked: after visits alone, with no source address, or
 * in an incognito tab.
 */
package com.rentenix.browseralam.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.stubs.SuggestionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.rentenix.browseralam.activity.BrowserActivityTest.idle;
import static com.rentenix.browseralam.activity.BrowserActivityTest.loaded;
import static com.rentenix.browseralam.activity.BrowserActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    /**
     * A new stub for every test; its requests field is read as the number of questions it was
     * asked.
     */
    SuggestionServer server;

    @Before
    public void source() throws Exception {
        // The two answers fix the expected rows: after one visited page, "example words" is row 1
        // and "exact match" is row 2.
        server = new SuggestionServer("example words", "exact match");
        AppSettings.init(RuntimeEnvironment.getApplication());
        // The "suggestionUrl" key points suggestions at the stub; commit() writes synchronously,
        // so the value is stored before any activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("suggestionUrl", server.url()).commit();
    }

    @After
    public void stop() {
        // @After runs even when a test fails, so the stub is always shut down.
        server.stop();
    }

    // Types text and waits for the filter and the source's answer to reach the list.
    static void type(BrowserActivity browser, String text, int rows) throws InterruptedException {
        browser.urlField.requestFocus();
        browser.urlField.setText(text);
        // Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper each time so
        // results posted from background work reach the adapter. It returns as soon as the count
        // reaches rows and returns silently on timeout, leaving the caller's assert to fail.
        for (int i = 0; i < 100 && browser.searchSuggestions.getCount() < rows; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static View row(BrowserActivity browser, int position) {
        // Each call builds a fresh row with no recycled view and a throwaway parent, so the view
        // reflects the adapter's current data without laying out the dropdown.
        return browser.searchSuggestions.getView(position, null, new FrameLayout(browser));
    }

    @Test
    public void visitedPagesThenSourceWordsAndAPickLoads() throws Exception {
        BrowserActivity browser = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/visited")));
        // onPageFinished is called by hand because nothing really loads here; it is what makes
        // this address show up as a visited page.
        browser.currentTab.getWebView().getWebViewClient().onPageFinished(browser.currentTab.getWebView(), "https://example.org/visited");
        idle();
        // Three rows are expected: the visited page and the stub's two words.
        type(browser, "exa", 3);
        assertEquals(3, browser.searchSuggestions.getCount());
        // A visited page shows its address in R.id.url, while a source word shows in R.id.title.
        assertEquals("https://example.org/visited", ((android.widget.TextView) row(browser, 0).findViewById(R.id.url)).getText().toString());
        assertEquals("example words", ((android.widget.TextView) row(browser, 1).findViewById(R.id.title)).getText().toString());

        // Row 2 is built before the pick so that its select_text button can still be pressed
        // afterwards.
        View exact = row(browser, 2);
        // The listener is called with a null parent, so it has to work from the row view and
        // position alone.
        browser.urlField.getOnItemClickListener().onItemClick(null, row(browser, 1), 1, 1);
        idle();
        // A picked word is loaded as a search, with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=example%20words", loaded(browser));
        // select_text copies the row's word into the field instead of loading it.
        exact.findViewById(R.id.select_text).performClick();
        assertEquals("exact match", browser.urlField.getText().toString());
    }

    @Test
    public void pagesShownAskNothingAndFastTypingKeepsTheListWhole() throws Exception {
        BrowserActivity browser = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/visited")));
        browser.currentTab.getWebView().getWebViewClient().onPageFinished(browser.currentTab.getWebView(), "https://example.org/visited");
        browser.currentTab.getWebView().loadUrl("https://example.org/second");
        browser.currentTab.getWebView().getWebViewClient().onPageFinished(browser.currentTab.getWebView(), "https://example.org/second");
        // The sleep and idle give any stray background request time to reach the stub before the
        // count is read.
        Thread.sleep(200);
        idle();
        assertEquals(0, server.requests);

        // The list reads its rows while the source's answers come in, about 30 keys a second.
        browser.urlField.requestFocus();
        // Sixty keystrokes alternate between two texts, about 33 ms apart. Answers for one text
        // therefore arrive while the next text is being filtered.
        for (int key = 0; key < 60; key++) {
            browser.urlField.setText(key % 2 == 0 ? "exa" : "exam");
            // For 33 ms of wall time, every row is read repeatedly while background answers may
            // replace the list; getCount and getView have to stay consistent throughout.
            for (long end = System.currentTimeMillis() + 33; System.currentTimeMillis() < end; ) {
                for (int i = 0; i < browser.searchSuggestions.getCount(); i++) {
                    browser.searchSuggestions.getView(i, null, new FrameLayout(browser));
                }
            }
            // Advances the looper clock by one key interval so that posted filter results are
            // delivered between keys.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        }
        // Four rows means both visited pages and both words: no rapid update left the list short
        // or doubled.
        type(browser, "exa", 4);
        assertEquals(4, browser.searchSuggestions.getCount());
    }

    @Test
    public void withNoSourceSetOnlyVisitedPagesAreSuggested() throws Exception {
        // Removing the key leaves suggestions with no source address.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().remove("suggestionUrl").commit();
        List<URI> asked = new ArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        // URL connections consult the default ProxySelector, so recording every URI shows whether
        // any network address was tried.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            BrowserActivity browser = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/visited")));
            browser.currentTab.getWebView().getWebViewClient().onPageFinished(browser.currentTab.getWebView(), "https://example.org/visited");
            idle();
            type(browser, "exa", 1);
            Thread.sleep(200);
            idle();
            // Only the visited page is suggested.
            assertEquals(1, browser.searchSuggestions.getCount());
            assertEquals(new ArrayList<URI>(), asked);
        } finally {
            // Restored in finally so that later tests in the same JVM get the real selector back.
            ProxySelector.setDefault(system);
        }
    }

    @Test
    public void incognitoTabsAskNoSource() throws Exception {
        BrowserActivity browser = start();
        // The last argument true makes this tab incognito, the same way TabletTest opens incognito
        // tabs.
        browser.newTab("https://secret.test/", false, -1, true);
        type(browser, "exa", 1);
        Thread.sleep(200);
        idle();
        // In an incognito tab nothing is requested from the stub and the list stays empty.
        assertEquals(0, server.requests);
        assertEquals(0, browser.searchSuggestions.getCount());
    }
}
