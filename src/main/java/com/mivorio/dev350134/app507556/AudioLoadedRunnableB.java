package com.mivorio.dev350134.app507556;

/**
 * Opens the info dialog with only the item's title and description. The other fields are blank.
 */
final class AudioLoadedRunnableB
    implements Runnable {
    final Audio102380 audio;
    final AudioItem item;
    AudioLoadedRunnableB(Audio102380 audio2, AudioItem audioitem)
    {
        audio = audio2;
        item = audioitem;
    }

    public final void run()
    {
        audio.removeDialog(3);
        audio.pendingItem = null;
        audio.infoTask = null;
        audio.trackInfoTitle = item.getTitle();
        audio.trackInfoArtist = "";
        audio.trackInfoAlbum = "";
        audio.trackInfoYear = "";
        audio.trackInfoShoutcast = "";
        audio.trackInfoDescription = item.getDescription();
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        audio.showDialog(2);
    }
}
