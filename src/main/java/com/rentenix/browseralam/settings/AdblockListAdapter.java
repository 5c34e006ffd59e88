/*
 * Backs the adblock address list on the advanced settings screen: the constructor finds the
 * RecyclerView in the activity, attaches itself with a linear layout manager and hooks up the add
 * button. The address list stays null until showAdblockSettings loads it from AdblockRuleStore.
 * Rows are bound from that one list, which the add and edit listeners also change in place.
 */
package com.rentenix.browseralam.settings;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rentenix.browseralam.R;
import com.rentenix.browseralam.data.AdblockRuleStore;

import java.util.List;

final class AdblockListAdapter extends RecyclerView.Adapter {
    /**
     * Same object as activity, typed as a plain Activity; it is used to inflate rows, and
     * ShowKeyboardRunnable reads it to reach the input method service.
     */
    final Activity context;
    final AdvancedSettingsActivity activity;
    /**
     * Null until showAdblockSettings runs; AddUrlOkClickListener and SaveUrlEditClickListener
     * write into this same list directly.
     */
    List urls;
    AdblockRuleStore urlStore;
    PopupWindow popup;
    private final LinearLayoutManager layoutManager;
    /**
     * One listener instance shared by every row's menu button.
     */
    private final UrlItemMenu itemClickListener;
    private final int itemLayoutId;

    public AdblockListAdapter( AdvancedSettingsActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.itemLayoutId = R.layout.url_item;
        this.itemClickListener = new UrlItemMenu(this);
        // The activity's content view must already hold adblock_list, and addUrlButton must be
        // set, before construction; otherwise these lookups give null and the calls below throw
        // NullPointerException.
        this.activity.adblockList = (RecyclerView) this.activity.findViewById( R.id.adblock_list);
        this.activity.adblockList.setHasFixedSize(true);
        this.activity.adblockList.setAdapter(this);
        this.layoutManager = new LinearLayoutManager(activity);
        this.activity.adblockList.setLayoutManager( this.layoutManager);
        this.urlStore = AdblockRuleStore.getInstance(this.context);
        this.activity.addUrlButton.setOnClickListener(new AddUrlClickListener( this, activity));
    }

    @Override
    public final int getItemCount() {
        // Reporting 0 while urls is null keeps onBindViewHolder, which reads urls without a check,
        // from running before the list is loaded.
        if (this.urls != null) return this.urls.size();
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = this.context.getLayoutInflater().inflate(this.itemLayoutId, parent, false);
        return new UrlViewHolder(this, itemLayout);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UrlViewHolder viewHolder = (UrlViewHolder) holder;
        // Stored so that SaveUrlEditClickListener can write an edited address back at this index
        // of urls.
        viewHolder.position = position;
        viewHolder.urlText.setText((CharSequence) this.urls.get(position));
        // The holder is set as the button's tag, so the one shared listener can reach the row
        // through the clicked view.
        viewHolder.menuButton.setTag(viewHolder);
        viewHolder.menuButton.setOnClickListener(this.itemClickListener);
    }

    public final void showAdblockSettings() {
        this.activity.settingsTitle.setText("Adblock Settings");
        this.activity.mainScroll.setVisibility(View.GONE);
        this.activity.adblockList.setVisibility(View.VISIBLE);
        this.activity.onlyCustomAdblockRow.setVisibility(View.VISIBLE);
        this.activity.addUrlButton.setVisibility(View.VISIBLE);
        this.activity.helpButton.setVisibility(View.VISIBLE);

        // The url list is loaded lazily the first time the page is shown
        if (this.urls == null) {
            this.urls = AdblockRuleStore.getUrls();
        }
    }
}
