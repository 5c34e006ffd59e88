/*
 * Caches the title, URL and select-text views of one suggestion row and tags the row with this
 * holder, so a recycled row can be bound without searching its views again. In the dark theme the
 * title is drawn in white, and the select-text icon shares the adapter's single listener.
 */
package com.rentenix.browseralam.tabs;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenix.browseralam.R;

final class SearchResultHolder {
    final SuggestionsAdapter adapter;
    TextView title;
    TextView url;
    ImageView selectText;

    public SearchResultHolder(SuggestionsAdapter adapter, View view) {
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(R.id.title);
        this.url = (TextView) view.findViewById(R.id.url);
        this.selectText = (ImageView) view.findViewById(R.id.select_text);
        if (adapter.darkTheme) {
            this.title.setTextColor(Color.WHITE);
        }
        view.setTag(this);
        this.selectText.setOnClickListener(adapter.selectTextListener);
    }
}
