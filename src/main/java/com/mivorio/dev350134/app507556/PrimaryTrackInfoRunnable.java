package com.mivorio.dev350134.app507556;

/**
 * Shows the track info dialog with only title and path, for when no tag data is available.
 */
final class PrimaryTrackInfoRunnable implements Runnable {
    final Audio76101 owner;
    final AudioItem item;

    PrimaryTrackInfoRunnable(Audio76101 owner, AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        owner.removeDialog(3);
        Audio76101.resetTrackInfoState(owner);
        Audio76101.updateTrackInfoViews(owner);
        owner.trackInfoTitle = item.getTitle();

        // All tag fields are blanked so values from a previous track do not show.
        String empty = "";
        owner.trackInfoArtist = empty;
        owner.trackInfoAlbum = empty;
        owner.trackInfoYear = empty;
        owner.trackInfoShoutcast = empty;
        owner.trackInfoPath = item.getPath();
        Audio76101.updateTrackInfoText(owner);
        owner.showingTrackInfo = true;
        owner.showDialog(2);
    }
}
