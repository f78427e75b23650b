/*
 * Turns fetched metadata for one item into the info dialog. It removes dialog 3, clears the
 * pending track and the info task, takes title and description from the item and artist, album and
 * year from the info, resets scrolling and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback21 implements TrackInfoListener {
    final Audio132631 activity;
    final AudioItem item;

    TrackInfoCallback21(Audio132631 activity, AudioItem item)
    {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo trackInfo )
    {
		activity.removeDialog(3);
        activity.pendingTrack = null;
        activity.trackInfoTitle = this.item.getTitle();
        // A null result still shows the dialog, with artist, album and year left empty.
        if (trackInfo != null)
        {
        	activity.trackInfoArtist = trackInfo.getArtist();
        	activity.trackInfoAlbum = trackInfo.getAlbum();
        	activity.trackInfoYear = trackInfo.getYear();
        } else {
        	activity.trackInfoArtist = "";
        	activity.trackInfoAlbum = "";
        	activity.trackInfoYear = "";
        }
        // The shoutcast field is always blanked on this path.
        activity.trackInfoShoutcast = "";
        activity.trackInfoDescription = this.item.getDescription();
        activity.trackInfoScrollY = 0;
        
        activity.showingTrackInfo = true;
        activity.infoTask = null;
        
        activity.showDialog(2);
    }
}
