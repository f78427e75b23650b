package com.mivorio.dev350134.app507556;

final class TrackInfoResetRunnable
    implements Runnable
{
    final Audio96547 activity;

    TrackInfoResetRunnable(Audio96547 a, AudioItem audioitem)
    {
        activity = a;
        item = audioitem;
    }

    public final void run()
    {
        activity.removeDialog(3);
        Audio96547.clearTrackInfo(activity);
        // The state is reset before filling, so the fields below are set last.
        Audio96547.resetTrackInfoState(activity);
        activity.trackInfoTitle = item.getTitle();
        // This fallback shows only title and path, with every other field blank.
        activity.trackInfoArtist = "";
        activity.trackInfoAlbum = "";
        activity.trackInfoYear = "";
        activity.trackInfoShoutcast = "";
        activity.trackInfoPath = item.getPath();
        Audio96547.updateTrackInfoDisplay(activity);
        activity.showingTrackInfo = true;
        activity.showDialog(2);
    }

    final AudioItem item;
}
