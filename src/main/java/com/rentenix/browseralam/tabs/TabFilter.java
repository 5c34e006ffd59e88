/*
 * Filters suggestions for typed text. On the Filter's worker thread it starts a remote fetch when
 * suggestions are on and the adapter isn't incognito, and it searches local entries; then on the
 * UI thread it combines the results and refreshes the list.
 */
package com.rentenix.browseralam.tabs;

import android.widget.Filter;

import com.rentenix.browseralam.data.AdblockRuleStore;
import com.rentenix.browseralam.data.HistoryItem;

import java.util.Locale;

public final class TabFilter extends Filter {
    final SuggestionsAdapter adapter;

    public TabFilter(SuggestionsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        // Entries in the list must be HistoryItem objects.
        return ((HistoryItem) resultValue).getCompletionText();
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null) {
            if (adapter.suggestionsEnabled) {
                String query = constraint.toString().toLowerCase(Locale.getDefault());
                if (!adapter.incognito) {
                    adapter.startFetch(query);
                }
            }

            adapter.localResults = AdblockRuleStore.search(constraint.toString());
            // Any non-null text reports one result; the entries themselves stay on the adapter,
            // not in results.values.
            results.count = 1;
        }

        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.combinedResults = adapter.combineResults();
        adapter.notifyDataSetChanged();
    }
}
