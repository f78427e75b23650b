package com.mivorio.dev350134.app507556;

/**
 * Listener for track info load completion.
 * Fills in the track info fields and shows the info dialog.
 */
final class TrackInfoReadyCallback implements TrackInfoListener {
    private final Audio93300 owner;
    private final AudioItem item;

    TrackInfoReadyCallback(final Audio93300 owner, final AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(final TrackInfo ti) {
        // Dialog 3 is removed before dialog 2 is shown so the loading and info dialogs never
        // overlap.
        owner.removeDialog(3);
        owner.resetScrollPosition();

        owner.infoTitle = item.getTitle();
        // A null result still opens the dialog, with blank artist, album and genre.
        if (ti != null) {
            owner.infoArtist = ti.getArtist();
            owner.infoAlbum = ti.getAlbum();
            owner.infoGenre = ti.getGenre();
        } else {
            owner.infoArtist = "";
            owner.infoAlbum = "";
            owner.infoGenre = "";
        }
        owner.infoExtra = "";
        owner.infoDescription = item.getDescription();

        owner.updateTrackInfoText();
        owner.infoDialogShown = true;
        // The finished task is cleared so cancelling the loading dialog later does nothing.
        owner.clearTrackInfoTask();

        owner.showDialog(2);
    }
}
