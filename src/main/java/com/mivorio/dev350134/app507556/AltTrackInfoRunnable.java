package com.mivorio.dev350134.app507556;

final class AltTrackInfoRunnable implements Runnable {
    final Audio132625 activity;
    final AudioItem item;

    AltTrackInfoRunnable(Audio132625 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    /**
     * Shows the info dialog with only the item's title and description; artist, album, year and
     * comment are always blank here.
     */
    public final void run() {
        this.activity.removeDialog(3);
        Audio132625.access$5000(this.activity);
        Audio132625.access$5300(this.activity);
        this.activity.infoTitle = this.item.getTitle();
        this.activity.infoArtist = "";
        this.activity.infoAlbum = "";
        this.activity.infoYear = "";
        this.activity.infoComment = "";
        this.activity.infoDescription = this.item.getDescription();
        Audio132625.access$4600(this.activity);
        this.activity.infoDialogShown = true;
        this.activity.showDialog(2);
    }
}
