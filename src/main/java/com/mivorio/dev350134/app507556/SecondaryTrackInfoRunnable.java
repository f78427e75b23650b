/*
 * Opens the second activity's track-info dialog with only the item's own title and description. It
 * closes dialog 3 and clears the pending item and task.
 */
package com.mivorio.dev350134.app507556;

final class SecondaryTrackInfoRunnable implements Runnable {
    final Audio137057 owner;
    final AudioItem item;

    SecondaryTrackInfoRunnable(Audio137057 owner, AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        owner.removeDialog(3);
        owner.pendingItem = null;
        owner.pendingTask = null;
        owner.trackInfoTitle = item.getTitle();

        // Artist, album, year and the shoutcast field are blanked so that nothing from an earlier
        // item remains, and the scroll is reset to the top before dialog 2 opens.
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
