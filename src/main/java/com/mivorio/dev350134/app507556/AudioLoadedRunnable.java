package com.mivorio.dev350134.app507556;

/**
 * Shows the track info dialog with only the title and description, because no metadata is available.
 */
final class AudioLoadedRunnable
    implements Runnable {
    final Audio102380 audio;
    final AudioItem item;
    AudioLoadedRunnable(Audio102380 audio2, AudioItem audioitem)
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
