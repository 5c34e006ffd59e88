/*
 * Keeps one process-wide set of blocked address fragments and answers whether an address contains
 * any of them. load rebuilds the set from an asset file and the user's entries, add and remove
 * edit it one entry at a time, and contains is what request filtering asks. Every entry is trimmed
 * and lower-cased on the way in, so matching ignores case.
 */
package com.rentenix.browseralam.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The addresses the tabs do not load: the built-in list and the user's own, or the user's alone.
 * A request is blocked when its address holds one of them.
 */
public final class UrlList {
    /**
     * Ordered by insertion and free of duplicates: adding " Ads.com " and "ads.com" leaves the
     * single entry ads.com.
     */
    private static final Set<String> urls = new LinkedHashSet<>();

    private UrlList() {
    }

    public static void add(String url) {
        urls.add(url.trim().toLowerCase(Locale.ROOT));
    }

    public static void remove(Object url) {
        urls.remove(String.valueOf(url).trim().toLowerCase(Locale.ROOT));
    }

    // The built-in list from the app's assets, unless only the user's own are wanted, and the
    // user's own.
    public static void load(Context context, List userUrls, boolean onlyCustom) {
        // Cleared first, so each load replaces the earlier lists instead of adding to them.
        urls.clear();
        if (!onlyCustom) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("adblock.txt")))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (!line.trim().isEmpty()) {
                        add(line);
                    }
                }
            } catch (IOException e) {
                // A failed read keeps whatever lines came before it, and the user's entries are
                // still added below.
                e.printStackTrace();
            }
        }
        for (Object url : userUrls) {
            // Each element must be a String; any other type throws ClassCastException here.
            add((String) url);
        }
    }

    public static boolean contains(String url) {
        String address = url.toLowerCase(Locale.ROOT);
        for (String blocked : urls) {
            if (!blocked.isEmpty() && address.contains(blocked)) {
                return true;
            }
        }
        return false;
    }
}
