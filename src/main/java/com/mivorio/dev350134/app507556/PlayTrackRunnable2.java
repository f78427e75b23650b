/*
 * Removes dialog 3, forgets the pending item and load task, and opens dialog 2 filled from the
 * item's own title and description only.
 */
package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog using only the clicked AudioItem's own data.
 */
final class PlayTrackRunnable2 implements Runnable {
    private final Audio92866 owner;
    private final AudioItem item;

    PlayTrackRunnable2(final Audio92866 owner, final AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        owner.removeDialog(3);
        owner.pendingItem = null;
        owner.loadTask = null;

        owner.trackTitle = item.getTitle();
        // The other info fields are set to empty strings so that nothing from a previously shown
        // track carries over.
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
