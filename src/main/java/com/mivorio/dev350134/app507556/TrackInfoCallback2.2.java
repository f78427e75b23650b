package com.mivorio.dev350134.app507556;

/**
 * Fills the track dialog fields from fetched info, with blanks when none arrived.
 */
final class TrackInfoCallback2
    implements TrackInfoListener
{
	final AudioActivity2 activity;
    final AudioItem item;

    TrackInfoCallback2(AudioActivity2 audioActivity, AudioItem audioitem)
    {
        super();
        activity = audioActivity;
        item = audioitem;
    }

    public final void onTrackInfo(TrackInfo trackinfo)
    {
        activity.removeDialog(3);
        AudioActivity2.access$5000(activity);
        activity.title = item.getTitle();
        // A null info gives empty artist, album and genre rather than leaving old values.
        if(trackinfo != null)
        {
            activity.artist = trackinfo.getArtist();
            activity.album = trackinfo.getAlbum();
            activity.genre = trackinfo.getGenre();
        } else
        {
            activity.artist = "";
            activity.album = "";
            activity.genre = "";
        }
        // Year is always cleared; track info does not supply it here.
        activity.year = "";
        activity.path = item.getPath();
        AudioActivity2.access$4600(activity);
        activity.dialogShowing = true;
        AudioActivity2.access$5300(activity);
        activity.showDialog(2);
    }
}
