/*
 * Shows a resolved track in the second activity. It closes dialog 3, fills the track fields from
 * the LoadResult, resets the scroll, and opens dialog 2. It then calls isCached on the item's id.
 */
package com.mivorio.dev350134.app507556;

final class ResolvedTrackRunnable implements Runnable {
    final Audio137057 owner;
    final AudioItem item;
    final LoadResult result;

    ResolvedTrackRunnable(Audio137057 owner, AudioItem item, LoadResult result) {
        this.owner = owner;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        owner.removeDialog(3);
        owner.setTrackInfo(item, result);
        owner.trackInfoScrollY = 0;
        owner.showingTrackInfo = true;
        owner.showDialog(2);
        owner.isCached(item.getId());
    }
}
