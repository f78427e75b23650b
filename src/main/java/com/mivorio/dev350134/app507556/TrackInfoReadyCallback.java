package com.mivorio.dev350134.app507556;

/**
 * Listener for track info load completion.
 * Fills in the track info fields and shows the info dialog.
 */
final class TrackInfoReadyCallback implements TrackInfoListener {
    private final Audio92866 owner;
    private final AudioItem item;

    TrackInfoReadyCallback(final Audio92866 owner, final AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(final TrackInfo ti) {
        // Dialog 3 is removed before dialog 2 is shown so the loading and info dialogs never
        // overlap.
        owner.removeDialog(3);
        owner.pendingItem = null;

        owner.trackTitle = item.getTitle();
        // A null result still opens the dialog, with blank artist, album and year.
        if (ti != null) {
            owner.trackArtist = ti.getArtist();
            owner.trackAlbum = ti.getAlbum();
            owner.trackYear = ti.getYear();
        } else {
            owner.trackArtist = "";
            owner.trackAlbum = "";
            owner.trackYear = "";
        }
        owner.trackShoutcast = "";
        owner.trackDescription = item.getDescription();

        owner.trackInfoScrollY = 0;
        owner.showingTrackInfo = true;
        // The finished task is cleared so cancelling the loading dialog later does nothing.
        owner.loadTask = null;

        owner.showDialog(2);
    }
}
