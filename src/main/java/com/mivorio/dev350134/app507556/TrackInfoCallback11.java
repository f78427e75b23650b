package com.mivorio.dev350134.app507556;

/**
 * Fills the track fields from the loaded info, using empty strings when the info is null, then
 * shows dialog 2.
 */
final class TrackInfoCallback11 implements TrackInfoListener {
    final PlayerScreen player;
    final AudioItem item;

    TrackInfoCallback11(PlayerScreen player, AudioItem item) {
        this.player = player;
        this.item = item;
    }

    //region Overrides of TrackInfoListener
    @Override
    public final void onTrackInfoLoaded(TrackInfo trackInfo) {
        player.removeDialog(3);

        // Fields are cleared first, so nothing from the previous track remains when the info is
        // partial.
        com.mivorio.dev350134.app507556.PlayerScreen.clearTrackInfo(player);
        player.trackTitle = item.getTitle();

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

        player.trackComment = "";
        player.trackPath = item.getPath();
        com.mivorio.dev350134.app507556.PlayerScreen.refreshTrackViews(player);
        player.dialogShowing = true;
        com.mivorio.dev350134.app507556.PlayerScreen.clearLoadState(player);
        player.showDialog(2);
    }
    //endregion
}
