package com.mivorio.dev350134.app507556;

final class ShowTrackInfoRunnable5 implements Runnable {

    final AudioItem item;

    final Audio119246 activity;

    ShowTrackInfoRunnable5(Audio119246 Audio119246, AudioItem AudioItem) {
        activity = Audio119246;
        item = AudioItem;
    }

    @Override
    public final void run() {
        // Same flow as the track-info callback but with no fetched metadata, so every metadata
        // field is blanked.
        activity.removeDialog(3);
        Audio119246.access$5000(activity);
        Audio119246.access$5300(activity);
        // Only title and description come from the item.
        activity.infoTitle = item.getTitle();
        activity.infoArtist = "";
        activity.infoAlbum = "";
        activity.infoYear = "";
        activity.infoComment = "";
        activity.infoDescription = item.getDescription();
        Audio119246.access$4600(activity);
        activity.infoDialogShown = true;
        activity.showDialog(2);
    }
}
