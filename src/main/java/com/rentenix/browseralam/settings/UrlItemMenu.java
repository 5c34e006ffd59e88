/*
 * Builds the floating edit/delete menu for adblock URL rows and stores it in the adapter's popup
 * field, where the edit and delete listeners find it. Each click records the clicked view's tag as
 * the selected holder, so that tag must be a UrlViewHolder. It also stores the holder's current
 * adapter position before showing the popup; both listeners read the holder and position back from
 * here.
 */
package com.rentenix.browseralam.settings;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.util.DimensionUtils;

final class UrlItemMenu implements View.OnClickListener {
    private int menuOffset;
    final AdblockListAdapter adapter;
    UrlViewHolder selectedHolder;

    public UrlItemMenu(AdblockListAdapter adapter) {
        this.adapter = adapter;
        // The vertical distance added below a row's top when placing the menu; 78dp is converted
        // to pixels once here.
        this.menuOffset = DimensionUtils.dpToPx(78);

        View menu = adapter.activity.getLayoutInflater().inflate(R.layout.floating_url_edit, null);
        menu.findViewById(R.id.edit).setOnClickListener(new EditUrlClickListener(this, adapter));
        menu.findViewById(R.id.delete).setOnClickListener(new DeleteUrlClickListener(this, adapter));

        adapter.popup = new PopupWindow(menu, DimensionUtils.dpToPx(108), DimensionUtils.dpToPx(54));
        // Focusable and outside-touchable with a non-null background, so a touch outside the popup
        // dismisses it.
        adapter.popup.setFocusable(true);
        adapter.popup.setOutsideTouchable(true);
        adapter.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public final void onClick(View view) {
        this.selectedHolder = (UrlViewHolder) view.getTag();
        // Stored at click time, so delete and edit act on the row's position as it is when the
        // menu opens.
        this.selectedHolder.position = this.selectedHolder.getAdapterPosition();
        // The menu is pinned to the window's top-right corner and
        // dropped by the row's top plus 78dp.
        this.adapter.popup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, selectedHolder.itemView.getTop() + menuOffset);
    }
}
