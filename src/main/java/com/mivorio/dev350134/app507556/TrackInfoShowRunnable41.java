/*
 * Swaps dialog 3 for dialog 2 after clearing the pending track and info task, so a later cancel of
 * the info task finds nothing to stop.
 */
package com.mivorio.dev350134.app507556;

/**
 * Opens dialog 2 with only the item's title and description, other fields empty.
 */
final class TrackInfoShowRunnable41 implements Runnable {
    final Audio132631 owner;
    final AudioItem item;

    TrackInfoShowRunnable41(final Audio132631 audio, final AudioItem audioItem) {
        owner = audio;
        item = audioItem;
    }

    @Override
    public final void run() {
        owner.removeDialog(3);

        owner.pendingTrack = null;
        owner.infoTask = null;
        
        owner.trackInfoTitle = item.getTitle();
        owner.trackInfoArtist = "";
        owner.trackInfoAlbum = "";
        owner.trackInfoYear = "";
        owner.trackInfoShoutcast = "";
        owner.trackInfoDescription = item.getDescription();
        // The offset resets to the top because the scroll runnables read this value when they
        // restore the view.
        owner.trackInfoScrollY = 0;
        owner.showingTrackInfo = true;
        owner.showDialog(2);
    }
}
