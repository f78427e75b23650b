/*
 * Receives looked-up track info for one item and presents it: dialog 3 is removed, the activity's
 * track-info fields are filled, and dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback30
    implements TrackInfoListener
{

    final Audio76131 audio;
    final AudioItem item;

    TrackInfoCallback30(Audio76131 audio, AudioItem item)
    {
        this.audio = audio;
        this.item = item;
    }

    public final void onTrackInfo(TrackInfo info)
    {
        audio.removeDialog(3);
        audio.currentItem = null;
        audio.trackInfoTitle = item.getTitle();
        // A null info sets artist, album and year to empty strings rather than null; title and
        // description always come from the item.
        if (info != null)
        {
            audio.trackInfoArtist = info.getArtist();
            audio.trackInfoAlbum = info.getAlbum();
            audio.trackInfoYear = info.getYear();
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
        // metadataTask is cleared here, just before showDialog, whereas ShowTrackInfoTask4 clears
        // it before filling the fields.
        audio.metadataTask = null;
        audio.showDialog(2);
    }
}
