/*
 * Adapter behind the URL field's drop-down, showing a list of HistoryItem suggestions. getFilter
 * hands out a TabFilter, and startFetch queues a UrlLoader on TaskRunner when a suggestion URL is
 * set. combineResults merges localResults and remoteResults, and update swaps in the list shown.
 * fetchResults keeps each remote answer in the cache directory under a hash-named .sgg file, which
 * afterRefresh deletes once older than CACHE_AGE.
 */
package com.rentenix.browseralam.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.activity.BrowserActivity;
import com.rentenix.browseralam.controller.TaskRunner;
import com.rentenix.browseralam.data.AdblockRuleStore;
import com.rentenix.browseralam.data.HistoryItem;
import com.rentenix.browseralam.preference.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The URL bar's suggestions: pages from the history that match what is typed, then the
 * suggestion source's words for it. The source's answers are cached as .sgg files for a day.
 */
public final class SuggestionsAdapter extends BaseAdapter implements Filterable {
    /**
     * The cap applies separately to the history list and to the remote list, so at most ten rows
     * are built.
     */
    private static final int MAX_EACH = 5;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long CACHE_AGE = 24 * 60 * 60 * 1000L;
    final BrowserActivity activity;
    final AutoCompleteTextView urlField;
    final boolean darkTheme;
    final boolean incognito;
    /**
     * Read once at construction, so a later settings change does not reach an existing adapter.
     */
    final boolean suggestionsEnabled = AppSettings.isSuggestionsEnabled();
    final AdblockRuleStore ruleStore;
    /**
     * One shared instance serves every row instead of one per bind.
     */
    final View.OnClickListener selectTextListener = new SelectTextClickListener(this);
    final Runnable updateTask = new RefreshTask(this);
    List<HistoryItem> localResults = new ArrayList<>();
    List<HistoryItem> remoteResults = new ArrayList<>();
    /**
     * The list the drop-down shows; getCount, getItem and getView all read it.
     */
    List<HistoryItem> combinedResults = new ArrayList<>();

    public SuggestionsAdapter(BrowserActivity activity, AutoCompleteTextView urlField, boolean darkTheme, boolean incognito) {
        this.activity = activity;
        this.urlField = urlField;
        this.darkTheme = darkTheme;
        this.incognito = incognito;
        ruleStore = AdblockRuleStore.getInstance(activity);
    }

    @Override
    public Filter getFilter() {
        // A new filter object on every call.
        return new TabFilter(this);
    }

    @Override
    public int getCount() {
        return combinedResults.size();
    }

    @Override
    public Object getItem(int position) {
        return combinedResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
            // The holder must store itself as the view's tag, since the next line reads the tag
            // back to reuse it.
            new SearchResultHolder(this, view);
        }
        SearchResultHolder holder = (SearchResultHolder) view.getTag();
        HistoryItem item = combinedResults.get(position);
        holder.title.setText(item.getTitle());
        holder.title.setTag(item.getCompletionText());
        holder.url.setText(item.getUrl());
        // The completion text goes in the tags so click handlers can read it from the view alone.
        holder.selectText.setTag(item.getCompletionText());
        return view;
    }

    // Shows items, or nothing for null.
    public void update(List<HistoryItem> items) {
        // Null becomes an empty list so getCount never meets null. A non-null list is kept as
        // given, not copied.
        combinedResults = items == null ? new ArrayList<HistoryItem>() : items;
        notifyDataSetChanged();
    }

    // Asks the suggestion source off the main thread; the list updates when it answers. With no
    // source set, nothing is asked.
    void startFetch(String query) {
        // An empty suggestion URL means no remote source, so nothing is queued.
        if (!AppSettings.getSuggestionUrl().isEmpty()) {
            TaskRunner.execute(new UrlLoader(this, query));
        }
    }

    // The history's pages first, then the source's words, each at most five and none twice.
    List<HistoryItem> combineResults() {
        List<HistoryItem> combined = new ArrayList<>();
        // Lookups are linear, but it never holds more than ten texts.
        List<String> seen = new ArrayList<>();
        // History comes first, so a text found in both lists keeps its history entry and the
        // remote copy is skipped.
        for (List<HistoryItem> results : new List[]{localResults, remoteResults}) {
            int taken = 0;
            for (HistoryItem item : results) {
                // Duplicates are matched by completion text and do not count toward the five. With
                // history A, B and remote B, C the result is A, B, C.
                if (taken < MAX_EACH && !seen.contains(item.getCompletionText())) {
                    combined.add(item);
                    seen.add(item.getCompletionText());
                    taken++;
                }
            }
        }
        return combined;
    }

    // The source's suggestions for query, from the cache when it has them.
    List<HistoryItem> fetchResults(String query) {
        List<HistoryItem> results = new ArrayList<>();
        // Integer.toHexString prints negatives unsigned, so a hash of -1 names ffffffff.sgg.
        // Queries with equal hashes share a file.
        File cached = new File(activity.getCacheDir(), Integer.toHexString(query.hashCode()) + ".sgg");
        try {
            byte[] answer;
            // A cached file is used whatever its age; only afterRefresh removes old ones.
            if (cached.exists()) {
                answer = read(new FileInputStream(cached));
            } else {
                // The encoded query is appended straight to the configured URL, so that URL must
                // end where the query belongs.
                HttpURLConnection connection = (HttpURLConnection) new URL(AppSettings.getSuggestionUrl() + URLEncoder.encode(query, "UTF-8")).openConnection();
                answer = read(connection.getInputStream());
                // Only a fully read answer is written, since a failed read throws before this
                // point.
                try (OutputStream out = new FileOutputStream(cached)) {
                    out.write(answer);
                }
            }
            // The answer is ["query", ["suggestion", ...]].
            JSONArray words = new JSONArray(new String(answer, "UTF-8")).getJSONArray(1);
            for (int i = 0; i < words.length(); i++) {
                // The same string fills both constructor arguments.
                results.add(new HistoryItem(words.getString(i), words.getString(i)));
            }
        } catch (IOException | JSONException e) {
            // Network, file and parse failures are logged, and the items collected so far are
            // returned, often none.
            e.printStackTrace();
        }
        return results;
    }

    private static byte[] read(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream even when a read throws.
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only at the end of the stream; a read of 0 writes nothing and the
            // loop goes on.
            for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    // Once the list shows new answers, cached answers older than a day go.
    void afterRefresh() {
        // SggFileFilter picks the files to age out. listFiles gives null when the directory can't
        // be listed, hence the check.
        File[] files = activity.getCacheDir().listFiles(new SggFileFilter(this));
        if (files != null) {
            for (File file : files) {
                // Age goes by last-modified time: a file written 25 hours ago is deleted, one
                // written 23 hours ago stays.
                if (System.currentTimeMillis() - file.lastModified() > CACHE_AGE) {
                    file.delete();
                }
            }
        }
    }
}
