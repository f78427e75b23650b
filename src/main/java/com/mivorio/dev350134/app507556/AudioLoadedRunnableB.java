package com.mivorio.dev350134.app507556;

/**
 * Opens the info dialog with only the item's title and path. The other fields are blank.
 */
final class AudioLoadedRunnableB
    implements Runnable {
    final Audio102430 audio;
    final AudioItem item;
    AudioLoadedRunnableB(Audio102430 audio2, AudioItem audioitem)
    {
        audio = audio2;
        item = audioitem;
    }

    public final void run()
    {
        audio.removeDialog(3);
        Audio102430.access$5000(audio);
        Audio102430.access$5300(audio);
        audio.trackInfoTitle = item.getTitle();
        audio.trackInfoArtist = "";
        audio.trackInfoAlbum = "";
        audio.trackInfoYear = "";
        audio.trackInfoShoutcast = "";
        audio.trackInfoPath = item.getPath();
        Audio102430.access$4600(audio);
        audio.showingTrackInfo = true;
        audio.showDialog(2);
    }
}
