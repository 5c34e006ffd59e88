/*
 * Long-press handler that reopens the last closed tab from its stored URL and then clears that
 * stored URL.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.preference.AppSettings;
import com.rentenix.browseralam.util.DimensionUtils;

final class ClearLongClickListener implements View.OnLongClickListener {
    final BrowserActivity host;

    ClearLongClickListener(BrowserActivity activity) {
        host = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        String url = AppSettings.getClosedTabUrl();
        // With no stored URL nothing is reopened, but the value is still cleared below.
        if (url != null) {
            host.newTab(url, false, -1, false);
            DimensionUtils.showToast(host.context, R.string.deleted_tab);
        }
        AppSettings.setClosedTabUrl(null);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
