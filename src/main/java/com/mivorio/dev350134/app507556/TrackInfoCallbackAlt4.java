/*
 * Receives looked-up track info for one item and presents it: dialog 3 is removed, the activity's
 * track-info fields are filled, and dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallbackAlt4
    implements TrackInfoListener
{

    final Audio95899 audio;
    final AudioItem item;

    TrackInfoCallbackAlt4(Audio95899 audio, AudioItem item)
    {
        this.audio = audio;
        this.item = item;
    }

    public final void onTrackInfo(TrackInfo info)
    {
        audio.removeDialog(3);
        audio.pendingItem = null;
        audio.trackTitle = item.getTitle();
        // A null info sets artist, album and year to empty strings rather than null; title and
        // description always come from the item.
        if (info != null)
        {
            audio.trackArtist = info.getArtist();
            audio.trackAlbum = info.getAlbum();
            audio.trackYear = info.getYear();
        } else
        {
            audio.trackArtist = "";
            audio.trackAlbum = "";
            audio.trackYear = "";
        }
        audio.trackShoutcast = "";
        audio.trackDescription = item.getDescription();
        audio.trackInfoScrollY = 0;
        audio.trackInfoOpen = true;
        // pendingTask is cleared here, just before showDialog, whereas ShowTrackInfoTaskAlt2
        // clears it before filling the fields.
        audio.pendingTask = null;
        audio.showDialog(2);
    }
}
