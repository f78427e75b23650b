package com.mivorio.dev350134.app507556;

final class AltTrackInfoCallback implements TrackInfoListener {

    final AudioItem item;

    final Audio119257 activity;

    AltTrackInfoCallback(Audio119257 Audio119257, AudioItem AudioItem) {
        activity = Audio119257;
        item = AudioItem;
    }

    @Override
    public final void onTrackInfo(TrackInfo trackinfo)
    {
        // Closes dialog 3 before the info dialog opens.
        activity.removeDialog(3);
        Audio119257.access$5000(activity);
        activity.infoTitle = item.getTitle();
        // Missing track info gives empty strings, never null.
        if(trackinfo != null)
        {
            activity.infoArtist = trackinfo.getArtist();
            activity.infoAlbum = trackinfo.getAlbum();
            activity.infoYear = trackinfo.getYear();
        } else
        {
            activity.infoArtist = "";
            activity.infoAlbum = "";
            activity.infoYear = "";
        }
        activity.infoComment = "";
        activity.infoDescription = item.getDescription();
        Audio119257.access$4600(activity);
        // The flag is set before showDialog, so state saved while showing sees it.
        activity.infoDialogShown = true;
        Audio119257.access$5300(activity);
        activity.showDialog(2);
    }
}
