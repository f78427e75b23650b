package com.mivorio.dev350134.app507556;

/**
 * Passes load results on to the screen. Only error codes -3 and -1 record the failing item.
 */
final class PlaybackCallback2 implements TrackLoadListener6 {
    final PlayerScreen player;
    final AudioItem item;

    PlaybackCallback2(PlayerScreen player, AudioItem item) {
        this.player = player;
        this.item = item;
    }

    //region Overrides of TrackLoadListener6
    @Override
    public final void onPlaybackResult(LoadResult loadResult) {
        com.mivorio.dev350134.app507556.PlayerScreen.onPlaybackLoaded(player, item, loadResult);
    }

    @Override
    public final void onPlaybackError(String loading, int msg) {
        // This message is built but never used.
        String message = "onError: " + msg + " for: " + loading;
        switch(msg)
        {
        case -3:
        case -1:
            player.lastError = loading;
        break;

        default:
        break;
        }
    }
    //endregion
}
