package com.mivorio.dev350134.app507556;

final class AltShowTrackInfoRunnable implements Runnable {

    final AudioItem item;

    final Audio119257 activity;

    AltShowTrackInfoRunnable(Audio119257 Audio119257, AudioItem AudioItem) {
        activity = Audio119257;
        item = AudioItem;
    }

    @Override
    public final void run() {
        // Shows info with no fetched metadata; only title and description come from the item.
        activity.removeDialog(3);
        Audio119257.access$5000(activity);
        Audio119257.access$5300(activity);
        activity.infoTitle = item.getTitle();
        activity.infoArtist = "";
        activity.infoAlbum = "";
        activity.infoYear = "";
        activity.infoComment = "";
        activity.infoDescription = item.getDescription();
        Audio119257.access$4600(activity);
        activity.infoDialogShown = true;
        activity.showDialog(2);
    }
}
