/*
 * Accepts files whose names end in ".sgg", matched case-sensitively; the directory and the adapter
 * play no part in the test.
 */
package com.rentenix.browseralam.tabs;

import java.io.File;
import java.io.FilenameFilter;

final class SggFileFilter implements FilenameFilter {
    final SuggestionsAdapter adapter;

    SggFileFilter(SuggestionsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public final boolean accept(File dir, String name) {
        return name.endsWith(".sgg");
    }
}
