package com.mivorio.dev350134.app507556;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

/**
 * Starts the share target whose index is the clicked submenu item's id, recording the choice in
 * the provider's history.
 */
final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider provider;

    private MenuItemClickListener(ShareActionProvider provider) {
        this.provider = provider;
    }

    /**
     * The byte only tells this constructor apart; its value is ignored.
     */
    MenuItemClickListener(ShareActionProvider provider, byte ignored) {
        this(provider);
    }

    public final boolean onMenuItemClick(MenuItem item) {
        ResolveActivityModel dataModel = ResolveActivityModel.getInstance(provider.context, provider.historyFileName);
        // The item id is the index into the model's activities. A null intent starts nothing.
        Intent launchIntent = dataModel.chooseActivity(item.getItemId());
        if (launchIntent != null) {
            provider.context.startActivity(launchIntent);
        }
        // The click is consumed even when nothing started.
        return true;
    }
}
