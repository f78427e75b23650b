package com.mivorio.dev350134.app507556;

/**
 * Fills the track dialog fields from fetched info, with blanks when none arrived.
 */
final class TrackInfoCallbackAudioActivity2
    implements TrackInfoListener
{
	final Audio92866 activity;
    final AudioItem item;

    TrackInfoCallbackAudioActivity2(Audio92866 audioActivity, AudioItem audioitem)
    {
        super();
        activity = audioActivity;
        item = audioitem;
    }

    public final void onTrackInfo(TrackInfo trackinfo)
    {
        activity.removeDialog(3);
        activity.pendingItem = null;
        activity.trackTitle = item.getTitle();
        // A null info gives empty artist, album and year rather than leaving old values.
        if(trackinfo != null)
        {
            activity.trackArtist = trackinfo.getArtist();
            activity.trackAlbum = trackinfo.getAlbum();
            activity.trackYear = trackinfo.getYear();
        } else
        {
            activity.trackArtist = "";
            activity.trackAlbum = "";
            activity.trackYear = "";
        }
        // Shoutcast text is always cleared; track info does not supply it here.
        activity.trackShoutcast = "";
        activity.trackDescription = item.getDescription();
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.loadTask = null;
        activity.showDialog(2);
    }
}
