package com.mivorio.dev350134.app507556;

/**
 * Fills the track info fields and shows dialog 2 once metadata is loaded.
 */
final class AudioInfoLoadCallbackB
    implements TrackInfoListener {
    final Audio102430 audio;
    final AudioItem item;
    AudioInfoLoadCallbackB(Audio102430 audio2, AudioItem audioitem)
    {
        audio = audio2;
        item = audioitem;
    }

    public final void onInfoLoaded(TrackInfo trackinfo)
    {
        // Dialog 3 is removed before the info dialog is shown.
        audio.removeDialog(3);
        Audio102430.access$5000(audio);
        audio.trackInfoTitle = item.getTitle();
        // A null result gives empty artist, album and year, but the dialog still opens.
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
        audio.trackInfoPath = item.getPath();
        Audio102430.access$4600(audio);
        audio.showingTrackInfo = true;
        Audio102430.access$5300(audio);
        audio.showDialog(2);
    }
}
