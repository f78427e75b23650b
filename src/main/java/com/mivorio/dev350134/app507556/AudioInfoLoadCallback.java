/*
 * Receives fetched track info for one playlist item and opens the activity's info dialog with it.
 * It removes dialog 3, clears the pending item and the running task, copies the item's title and
 * description plus the result's artist, album and year into the activity's fields, and shows
 * dialog 2 scrolled to the top.
 */
package com.mivorio.dev350134.app507556;

final class AudioInfoLoadCallback
    implements TrackInfoListener {
    final Audio102380 audio;
    final AudioItem item;
    AudioInfoLoadCallback(Audio102380 audio2, AudioItem audioitem)
    {
        audio = audio2;
        item = audioitem;
    }

    public final void onTrackInfo(TrackInfo trackinfo)
    {
        audio.removeDialog(3);
        audio.pendingItem = null;
        audio.trackInfoTitle = item.getTitle();
        // A null result still opens the dialog, with artist, album and year left blank.
        if(trackinfo != null)
        {
            audio.trackInfoArtist = trackinfo.getArtist();
            audio.trackInfoAlbum = trackinfo.getAlbum();
            audio.trackInfoYear = trackinfo.getYear();
        } else
        {
            audio.trackInfoArtist = "";
            audio.trackInfoAlbum = "";
            audio.trackInfoYear = "";
        }
        audio.trackInfoShoutcast = "";
        audio.trackInfoDescription = item.getDescription();
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        audio.infoTask = null;
        audio.showDialog(2);
    }
}
