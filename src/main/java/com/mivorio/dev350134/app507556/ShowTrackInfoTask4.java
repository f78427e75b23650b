/*
 * Presents track info built from the item alone. It removes dialog 3, clears currentItem and
 * metadataTask, fills the title and description from the item, blanks artist, album, year and
 * shoutcast, resets the scroll to 0, and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackInfoTask4
    implements Runnable
{

    final Audio76131 audio;
    final AudioItem item;

    ShowTrackInfoTask4(Audio76131 audio, AudioItem item)
    {
        this.audio = audio;
        this.item = item;
    }

    public final void run()
    {
        audio.removeDialog(3);
        audio.currentItem = null;
        audio.metadataTask = null;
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
