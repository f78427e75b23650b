package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog using only the clicked AudioItem's own data.
 */
final class ForegroundPlayRunnable implements Runnable {
    private final Audio93300 owner;
    private final AudioItem item;

    ForegroundPlayRunnable(final Audio93300 owner, final AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        // The loading dialog and any pending info task are cleared first, because only the item's
        // own data is shown.
        owner.removeDialog(3);
        owner.resetScrollPosition();
        owner.clearTrackInfoTask();

        owner.infoTitle = item.getTitle();
        // These fields stay blank because no track info is fetched here.
        owner.infoArtist = "";
        owner.infoAlbum = "";
        owner.infoGenre = "";
        owner.infoExtra = "";
        owner.infoDescription = item.getDescription();

        owner.updateTrackInfoText();
        owner.infoDialogShown = true;
        owner.showDialog(2);
    }
}
