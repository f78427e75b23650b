package com.mivorio.dev350134.app507556;

final class TrackInfoCallback24 implements TrackInfoListener {

    final AudioItem item;

    final Audio119246 activity;

    TrackInfoCallback24(Audio119246 Audio119246, AudioItem AudioItem) {
        activity = Audio119246;
        item = AudioItem;
    }

    @Override
    public final void onTrackInfo(TrackInfo trackinfo)
    {
        // Closes dialog 3 before the info dialog opens, so the two never show at the same time.
        activity.removeDialog(3);
        Audio119246.access$5000(activity);
        activity.infoTitle = item.getTitle();
        // With no track info, artist, album and year become empty strings, so the dialog never
        // receives null.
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
        Audio119246.access$4600(activity);
        // The flag is set before showDialog, so state saved during display already records the
        // dialog as open.
        activity.infoDialogShown = true;
        Audio119246.access$5300(activity);
        activity.showDialog(2);
    }
}
