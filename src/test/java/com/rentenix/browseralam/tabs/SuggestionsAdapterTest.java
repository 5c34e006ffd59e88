/*
 * Checks how SuggestionsAdapter merges history with remote suggestions: six history items and two
 * remote ones go in, and combineResults is expected to put history first, keep at most five of
 * each kind, and drop a remote item whose URL history already holds.
 */
package com.rentenix.browseralam.tabs;

import android.content.Intent;

import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.activity.MainActivity;
import com.rentenix.browseralam.data.HistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsAdapterTest {

    @Test
    public void historyComesFirstFiveOfEachAndNoneTwice() {
        BrowserActivity browser = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        SuggestionsAdapter adapter = new SuggestionsAdapter(browser, null, false, false);
        List<HistoryItem> local = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            local.add(new HistoryItem("page " + i, "https://p" + i + ".test/"));
        }
        // Six items, one more than the five expected to be kept, so page 5 should not appear.
        adapter.localResults = local;
        // This has the same URL as page 0, so it must not show a second time.
        adapter.remoteResults.add(new HistoryItem("dup", "https://p0.test/"));
        adapter.remoteResults.add(new HistoryItem("words", "words"));
        List<HistoryItem> combined = adapter.combineResults();
        // Pages 0 to 4 plus the one remote item left after the duplicate goes: 5 + 1 = 6.
        assertEquals(6, combined.size());
        assertEquals("https://p4.test/", combined.get(4).getUrl());
        assertEquals("words", combined.get(5).getUrl());
    }
}
