/*
 * Listens for a track load on behalf of one item: a success shows the item's info on the screen,
 * and certain errors record the failing string.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackCallback2 implements TrackLoadListener6 {
    final Audio95899 player;
    final AudioItem item;

    PlaybackCallback2(Audio95899 player, AudioItem item) {
        this.player = player;
        this.item = item;
    }

    //region Overrides of TrackLoadListener6
    @Override
    public final void onTrackLoaded(LoadResult loadResult) {
        player.displayTrackInfo(item, loadResult);
    }

    @Override
    public final void onError(String loading, int msg) {
        String message = "onError: " + msg + " for: " + loading;
        // Codes -3 and -1 store the loading string in lastBad7Html; any other code is ignored.
        switch(msg)
        {
        case -3:
        case -1:
            player.lastBad7Html = loading;
        break;

        default:
        break;
        }
    }
    //endregion
}
