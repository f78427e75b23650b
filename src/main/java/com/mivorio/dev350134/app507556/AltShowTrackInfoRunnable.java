/*
 * Opens dialog 2 for an item using only its title and description. Before that, it removes dialog
 * 3, clears the pending item and task, blanks the artist, album, year and other detail fields, and
 * resets the scroll offset to the top.
 */
package com.mivorio.dev350134.app507556;

final class AltShowTrackInfoRunnable implements Runnable {

    final AudioItem item;

    final Audio137057 activity;

    AltShowTrackInfoRunnable(Audio137057 Audio119257, AudioItem AudioItem) {
        activity = Audio119257;
        item = AudioItem;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);
        activity.pendingItem = null;
        activity.pendingTask = null;
        activity.trackInfoTitle = item.getTitle();
        activity.trackInfoArtist = "";
        activity.trackInfoAlbum = "";
        activity.trackInfoYear = "";
        activity.trackInfoShoutcast = "";
        activity.trackInfoDescription = item.getDescription();
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
    }
}
