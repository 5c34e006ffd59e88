/*
 * Item-click handler for the URL field's suggestions: it takes the URL stored as the tag of the
 * row's title view, puts it in the field, loads it, hides the keyboard and moves focus to the
 * page.
 */
package com.rentenix.browseralam.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.rentenix.browseralam.R;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final BrowserActivity host;
    final AutoCompleteTextView urlField;

    SuggestionClickListener(BrowserActivity activity, AutoCompleteTextView view) {
        host = activity;
        urlField = view;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        try {
            // The tag is what gets loaded, not the text the row displays.
            String tag = (String) itemView.findViewById(R.id.title).getTag();
            urlField.setText(tag);
            host.loadInput(tag);
            ((InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(urlField.getWindowToken(), 0);
            if (host.currentTab != null) {
                host.currentTab.focusPage();
            }
        } catch (NullPointerException e) {
            // Any NullPointerException in the steps above is logged, and the steps after it are
            // skipped.
            Log.e("Browser Error: ", "NullPointerException on item click");
        }
    }
}
