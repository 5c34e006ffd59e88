package com.rentenix.browseralam.tabs;

import java.io.File;
import java.io.FilenameFilter;

final class SggFileFilter implements FilenameFilter {
    final SuggestionsAdapter adapter;

    private SggFileFilter(SuggestionsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    SggFileFilter(SuggestionsAdapter adapter, byte secondFromlast) {
        this(adapter);
    }

    /**
     * Matches by case-sensitive name suffix only; the directory argument is ignored.
     */
    public final boolean accept(File p1, String p2) {
        return p2.endsWith(".sgg");
    }
}
