package com.mivorio.dev350134.app507556;

/**
 * Opens the info dialog with title and description only, leaving every metadata field blank.
 */
final class PlayTrackRunnableAlt3
        implements Runnable
{
    final Audio76138 activity;
    final AudioItem item;

    // constructor
    PlayTrackRunnableAlt3(final Audio76138 activity, final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    // public: inherited methods
    @Override
    public void run() {
        // The loading dialog comes down first, and the info dialog opens last, after all fields
        // are set.
        this.activity.removeDialog(3);
        Audio76138.access$5000(this.activity);
        Audio76138.access$5300(this.activity);
        this.activity.infoTitle = this.item.getTitle();
        this.activity.infoArtist = "";
        this.activity.infoAlbum = "";
        this.activity.infoGenre = "";
        this.activity.infoYear = "";
        this.activity.infoDescription = this.item.getDescription();
        Audio76138.access$4600(this.activity);
        this.activity.trackInfoShown = true;
        this.activity.showDialog(2);
    }
}
