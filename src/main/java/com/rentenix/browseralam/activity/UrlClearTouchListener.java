/*
 * Turns taps on the URL field's right-hand icon into actions. When the field is unfocused, the
 * activity's icon handler runs; when it is focused, the current icon decides between pasting
 * clipboard text and copying the field's text. Touches outside the icon return false, so the field
 * handles them as usual.
 */
package com.rentenix.browseralam.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.util.DimensionUtils;

public final class UrlClearTouchListener implements View.OnTouchListener {

    final BrowserTabHost owner;

    public UrlClearTouchListener(BrowserTabHost owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;
        // Index 2 of getCompoundDrawables is the right drawable, and the hit area starts one icon
        // width left of the right padding; width 1000, padding 24 and a 72 px icon accept x above
        // 904.
        if (this.owner.activity.urlField.getCompoundDrawables()[2] != null && event.getX() > (float) (this.owner.activity.urlField.getWidth() - this.owner.activity.urlField.getPaddingRight()) - (float) this.owner.activity.currentIcon.getIntrinsicWidth()) {
            // Only ACTION_UP acts, so the action fires once per tap. Down and move events in the icon
            // area are still consumed.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!this.owner.activity.urlField.hasFocus()) {
                    this.owner.activity.onUrlIconClicked();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) this.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (this.owner.activity.currentIcon == this.owner.activity.pasteIcon) {
                        // Nothing is pasted unless the clipboard holds a clip described as
                        // text/plain, and the touch is still consumed.
                        if (!clipboard.hasPrimaryClip() || !clipboard.getPrimaryClipDescription().hasMimeType("text/plain")) {
                            return handled;
                        }

                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        // Only the first clip item is used, and its text is appended at the end of
                        // the field.
                        this.owner.activity.urlField.append(item.getText().toString());
                    } else if (this.owner.activity.currentIcon == this.owner.activity.copyIcon) {
                        String message = this.owner.activity.context.getResources().getString(R.string.message_text_copied);
                        // Copies the whole field text and then confirms with a toast.
                        clipboard.setPrimaryClip(ClipData.newPlainText("label", this.owner.activity.urlField.getText().toString()));
                        DimensionUtils.showToast(this.owner.activity.context, message);
                    }
                }
            }
        } else {
            handled = false;
        }

        return handled;
    }
}
