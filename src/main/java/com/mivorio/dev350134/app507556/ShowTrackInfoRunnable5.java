/*
 * Opens dialog 2 for an item using only its title and description. Before that, it removes dialog
 * 3, clears the pending item and task, sets the artist, album, year and other detail fields to
 * empty strings, and resets the scroll offset to 0.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackInfoRunnable5 implements Runnable {

    final AudioItem item;

    final Audio95899 activity;

    ShowTrackInfoRunnable5(Audio95899 Audio119246, AudioItem AudioItem) {
        activity = Audio119246;
        item = AudioItem;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);
        activity.pendingItem = null;
        activity.pendingTask = null;
        activity.trackTitle = item.getTitle();
        activity.trackArtist = "";
        activity.trackAlbum = "";
        activity.trackYear = "";
        activity.trackShoutcast = "";
        activity.trackDescription = item.getDescription();
        activity.trackInfoScrollY = 0;
        activity.trackInfoOpen = true;
        activity.showDialog(2);
    }
}
