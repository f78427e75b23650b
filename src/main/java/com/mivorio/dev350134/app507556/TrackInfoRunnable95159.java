/*
 * Opens Audio137057's track info with only the item's title and description, and no tags. It
 * clears the artist, album, year and shoutcast text and drops the pending item and task. It then
 * resets the scroll to the top and swaps dialog 3 for dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable95159 implements Runnable {
    final Audio137057 activity;
    final AudioItem item;

    TrackInfoRunnable95159(Audio137057 audio, AudioItem audioitem) {
        this.activity = audio;
        this.item = audioitem;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        this.activity.pendingItem = null;
        this.activity.pendingTask = null;
        this.activity.trackInfoTitle = this.item.getTitle();
        this.activity.trackInfoArtist = "";
        this.activity.trackInfoAlbum = "";
        this.activity.trackInfoYear = "";
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
