/*
 * Receives fetched details for one item, closes dialog 3, fills the screen's track fields and
 * opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback11 implements TrackInfoListener {
    final Audio95899 player;
    final AudioItem item;

    TrackInfoCallback11(Audio95899 player, AudioItem item) {
        this.player = player;
        this.item = item;
    }

    //region Overrides of TrackInfoListener
    @Override
    public final void onTrackInfo(TrackInfo trackInfo) {
        player.removeDialog(3);

        player.pendingItem = null;
        player.trackTitle = item.getTitle();

        // A null result blanks album, artist and year instead of keeping the previous track's
        // values.
        if(trackInfo != null)
        {
            player.trackAlbum = trackInfo.getAlbum();
            player.trackArtist = trackInfo.getArtist();
            player.trackYear = trackInfo.getYear();
        }
        else
        {
            player.trackAlbum = "";
            player.trackArtist = "";
            player.trackYear = "";
        }

        // Shoutcast text is always cleared and the scroll offset reset to 0. pendingTask is
        // cleared only just before showDialog, after pendingItem.
        player.trackShoutcast = "";
        player.trackDescription = item.getDescription();
        player.trackInfoScrollY = 0;
        player.trackInfoOpen = true;
        player.pendingTask = null;
        player.showDialog(2);
    }
    //endregion
}
