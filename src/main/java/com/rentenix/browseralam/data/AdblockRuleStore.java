/*
 * Both lists live in static fields that getInstance fills from the two files, and every change
 * rewrites the whole file. The static getUrls, removeUrl and search read those lists directly, so
 * they see data only after getInstance has run, and removeUrl saves through the instance it made.
 */
package com.rentenix.browseralam.data;

import android.content.Context;

import com.rentenix.browseralam.util.UrlList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's own adblock addresses and the history of the pages the tabs have shown, each kept
 * one a line in a file of the app. The history feeds the URL bar's suggestions.
 */
public final class AdblockRuleStore {
    private static final int HISTORY_SIZE = 500;
    private static AdblockRuleStore instance;
    /**
     * Static so the static readers share them; the constructor clears them before filling, so a
     * rebuilt store does not double its entries.
     */
    private static final List<String> urls = new ArrayList<>();
    /**
     * Newest page first, at most HISTORY_SIZE entries.
     */
    private static final List<HistoryItem> history = new ArrayList<>();
    private final File dir;

    private AdblockRuleStore(File dir) {
        this.dir = dir;
        urls.clear();
        history.clear();
        for (String line : read("adblock.txt")) {
            urls.add(line);
        }
        for (String line : read("history.txt")) {
            // Each line is address, tab, title; splitting at the first tab keeps any later tab
            // inside the title. Lines with no tab, or starting with one, are dropped.
            int tab = line.indexOf('\t');
            if (tab > 0) {
                history.add(new HistoryItem(line.substring(tab + 1), line.substring(0, tab)));
            }
        }
    }

    // The store of the app's files; it is read once.
    public static AdblockRuleStore getInstance(Context context) {
        // Rebuilt only when the files folder differs from the one the current store read.
        if (instance == null || !instance.dir.equals(context.getFilesDir())) {
            instance = new AdblockRuleStore(context.getFilesDir());
        }
        return instance;
    }

    public void addUrl(String url) {
        // The list, UrlList and the file all get the address; an address already present is added
        // again.
        urls.add(url);
        UrlList.add(url);
        instance.saveUrls();
    }

    // The user's addresses, in the order they were added.
    public static List getUrls() {
        // A copy, so callers may change it without touching the store.
        return new ArrayList<>(urls);
    }

    // Removes the address whose hash is given.
    public static void removeUrl(int hash) {
        for (int i = 0; i < urls.size(); i++) {
            // Only the first address with that hash goes; the loop ends there, so a second equal
            // address stays.
            if (urls.get(i).hashCode() == hash) {
                UrlList.remove(urls.remove(i));
                instance.saveUrls();
                return;
            }
        }
    }

    // Records a page a tab has shown; a page shown again moves to the front.
    public void process(String title, String url) {
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i).getUrl().equals(url)) {
                // Dropping the earlier entry first keeps each address once and keeps the size at
                // most 500 after the insert.
                history.remove(i);
                break;
            }
        }
        // A null title falls back to the address, so searching and saving always have a title to
        // read.
        history.add(0, new HistoryItem(title == null ? url : title, url));
        if (history.size() > HISTORY_SIZE) {
            // At most one entry past the cap can exist, so removing index 500, the oldest,
            // suffices: 500 entries plus a new page make 501, and the 501st goes.
            history.remove(HISTORY_SIZE);
        }
        saveHistory();
    }

    public void clearHistory() {
        history.clear();
        saveHistory();
    }

    // The pages whose address or title holds query, most recent first.
    public static List<HistoryItem> search(String query) {
        // Matching ignores case in the default locale; an empty query matches every page, and
        // query must not be null.
        String text = query.toLowerCase(Locale.getDefault());
        List<HistoryItem> found = new ArrayList<>();
        for (HistoryItem item : history) {
            if (item.getUrl().toLowerCase(Locale.getDefault()).contains(text)
                    || item.getTitle().toLowerCase(Locale.getDefault()).contains(text)) {
                found.add(item);
            }
        }
        return found;
    }

    private List<String> read(String name) {
        List<String> lines = new ArrayList<>();
        File file = new File(dir, name);
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Blank lines are skipped; a missing file gives an empty list, and a read
                    // error keeps the lines read before it.
                    if (!line.isEmpty()) {
                        lines.add(line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return lines;
    }

    private void saveUrls() {
        // FileWriter truncates, so the file holds only the current list; a failed write is only
        // printed while memory keeps the change.
        try (Writer writer = new FileWriter(new File(dir, "adblock.txt"))) {
            for (String url : urls) {
                writer.write(url + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveHistory() {
        try (Writer writer = new FileWriter(new File(dir, "history.txt"))) {
            for (HistoryItem item : history) {
                // Newlines in a title become spaces so each page stays one line that the
                // constructor can split.
                writer.write(item.getUrl() + "\t" + item.getTitle().replace('\n', ' ') + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
