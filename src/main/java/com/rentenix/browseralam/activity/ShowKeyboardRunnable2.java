/*
 * Posted by showEditDialog to ask the input method service for the soft keyboard on the dialog's
 * name field, using the implicit-show flag.
 */
package com.rentenix.browseralam.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable2 implements Runnable {

	final BookmarkController controller;

	ShowKeyboardRunnable2(BookmarkController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		((InputMethodManager) controller.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
			.showSoftInput(controller.editNameField, InputMethodManager.SHOW_IMPLICIT);
	}
	
}
