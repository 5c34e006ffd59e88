package com.rentenix.browseralam.util;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The addresses the tabs do not load: the built-in list and the user's own, or the user's alone.
 * A request is blocked when its address holds one of them.
 */
public final class UrlList {
    private static final Set<String> urls = new LinkedHashSet<>();

    private UrlList() {
    }

    public static void add(String url) {
        urls.add(url.trim().toLowerCase(Locale.ROOT));
    }

    public static void remove(Object url) {
        urls.remove(String.valueOf(url).trim().toLowerCase(Locale.ROOT));
    }

    public static void clear() {
        urls.clear();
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
