/*
 * Builds an alert dialog from a title, a content view and a button label set through chained
 * setters, and runs the action callback when that button is pressed.
 */
package com.rentenix.browseralam.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.rentenix.browseralam.callback.ActionCallback;

/**
 * A dialog with a title, a view and one button that runs the given action and closes it.
 */
public final class ActionDialog implements DialogInterface.OnClickListener {
    final Context context;
    final ActionCallback action;
    private View view;
    private String title;
    private String buttonText;
    private AlertDialog dialog;

    public ActionDialog(Context context, ActionCallback action) {
        this.context = context;
        this.action = action;
    }

    public ActionDialog setView(View view) {
        this.view = view;
        return this;
    }

    public ActionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    // Builds the dialog; the view carries it as its tag, so what the view holds can close it.
    public ActionDialog prepare() {
        // prepare reads view, title and buttonText as they are now, so the setters must run before
        // it. Changing them afterwards leaves the built dialog as it was. view must not be null,
        // since it is tagged next.
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(view).setPositiveButton(buttonText, this).create();
        view.setTag(dialog);
        return this;
    }

    public void show() {
        // prepare must have run first, since only it sets dialog.
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is not checked, because this listener is only handed to the positive button.
        // AlertDialog dismisses itself after a button click.
        action.onAction();
    }
}
