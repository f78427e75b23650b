/*
 * Opens the owner's track-info dialog with only what the item itself holds. It closes dialog 3 and
 * clears the pending item and task.
 */
package com.mivorio.dev350134.app507556;

final class PrimaryTrackInfoRunnable implements Runnable {
    final Audio102455 owner;
    final AudioItem item;

    PrimaryTrackInfoRunnable(Audio102455 owner, AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        owner.removeDialog(3);
        owner.pendingItem = null;
        owner.infoTask = null;
        owner.trackInfoTitle = item.getTitle();

        // Artist, album, year and the shoutcast field are blanked so that no values from an
        // earlier item show. Title and description come from the item, and the scroll position is
        // reset to the top.
        String empty = "";
        owner.trackInfoArtist = empty;
        owner.trackInfoAlbum = empty;
        owner.trackInfoYear = empty;
        owner.trackInfoShoutcast = empty;
        owner.trackInfoDescription = item.getDescription();
        owner.trackInfoScrollY = 0;
        owner.showingTrackInfo = true;
        owner.showDialog(2);
    }
}
