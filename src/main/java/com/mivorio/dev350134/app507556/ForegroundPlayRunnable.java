/*
 * Opens dialog 2 for one item using only its title and description, after removing dialog 3 and
 * dropping the pending item and the load task.
 */
package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog using only the clicked AudioItem's own data.
 */
final class ForegroundPlayRunnable implements Runnable {
    private final Audio92866 owner;
    private final AudioItem item;

    ForegroundPlayRunnable(final Audio92866 owner, final AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        owner.removeDialog(3);
        owner.pendingItem = null;
        owner.loadTask = null;

        owner.trackTitle = item.getTitle();
        // Artist, album, year and shoutcast are blanked so that values from an earlier track do
        // not show.
        owner.trackArtist = "";
        owner.trackAlbum = "";
        owner.trackYear = "";
        owner.trackShoutcast = "";
        owner.trackDescription = item.getDescription();

        owner.trackInfoScrollY = 0;
        owner.showingTrackInfo = true;
        owner.showDialog(2);
    }
}
