/*
 * Long-press handler that makes the toolbar layout visible.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class ShowBarLongClickListener implements View.OnLongClickListener {
	final BrowserActivity activity;
	
	ShowBarLongClickListener(BrowserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		activity.toolbarLayout.setVisibility(View.VISIBLE);
		// Returning false leaves the long press unconsumed, so other long-press handling can still
		// run.
		return false;
	}

}
