/*
 * Turns a track info result for one item into the activity's info dialog. Dialog 3 goes away,
 * pendingItem and infoTask are cleared, and the trackInfo fields get the item's title and
 * description plus artist, album and year from the result; the shoutcast field is blanked, scroll
 * resets to 0, and dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

final class AudioInfoLoadCallbackB
    implements TrackInfoListener {
    final Audio102380 audio;
    final AudioItem item;
    AudioInfoLoadCallbackB(Audio102380 audio2, AudioItem audioitem)
    {
        audio = audio2;
        item = audioitem;
    }

    public final void onTrackInfo(TrackInfo trackinfo)
    {
        audio.removeDialog(3);
        audio.pendingItem = null;
        audio.trackInfoTitle = item.getTitle();
        // With no result, the dialog still opens but artist, album and year are empty strings.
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
