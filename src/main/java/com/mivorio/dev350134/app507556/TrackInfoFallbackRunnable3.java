/*
 * Opens the track info dialog with only the item's title and description. It removes loading
 * dialog 3 and clears the pending item and task so LoadCancelListener6 has nothing left to cancel.
 * The other detail fields are blanked and the scroll reset before dialog 2 opens.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoFallbackRunnable3 implements Runnable {
    final Audio137057 activity;
    final AudioItem item;

    TrackInfoFallbackRunnable3(Audio137057 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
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
