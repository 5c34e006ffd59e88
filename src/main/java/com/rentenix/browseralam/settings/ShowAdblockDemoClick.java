/*
 * Opens a demo dialog showing a sample address. Long-pressing that address makes the blockUrl text
 * view visible through DemoUrlLongClickListener.
 */
package com.rentenix.browseralam.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenix.browseralam.R;

final class ShowAdblockDemoClick implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    ShowAdblockDemoClick( AdvancedSettingsActivity activity ) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        LinearLayout dialogView = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.adblock_demo_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
        ((TextView) dialogView.findViewById( R.id.url)).setText("http://www.LongPressMe.com");
        // Final so that it can be handed to the long-click listener below, which shows this view.
        final TextView textView = (TextView) dialogView.findViewById( R.id.blockUrl);
        dialogView.findViewById( R.id.url).setOnLongClickListener(new DemoUrlLongClickListener( this, textView));
        builder.setView(dialogView);
        // show() on the builder creates and displays the dialog; no reference is kept, so nothing
        // here dismisses it.
        builder.show();
    }
}
