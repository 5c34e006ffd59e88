/*
 * Click handler for the drawer: it starts the zoom-out and then the zoom-in animation on the
 * drawer's left view, then closes the drawer.
 */
package com.rentenix.browseralam.activity;

import android.view.View;

final class SlideClickListener implements View.OnClickListener {
	final BookmarkDrawer drawer;

	SlideClickListener(BookmarkDrawer drawer) {
		this.drawer = drawer;
	}

	@Override
	public final void onClick(View view) {
		drawer.leftDrawer.startAnimation(drawer.zoomOutAnim);
		drawer.leftDrawer.startAnimation(drawer.zoomInAnim);
		drawer.closeDrawer();
	}
	
}
