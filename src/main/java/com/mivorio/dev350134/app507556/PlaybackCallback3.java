package com.mivorio.dev350134.app507556;

/**
 * Forwards load results for one item to the activity.
 */
final class PlaybackCallback3 implements TrackLoadListener6 {
    final PlayerActivity audio;
    final AudioItem item;

    PlaybackCallback3(PlayerActivity audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void onLoaded(final LoadResult loadResult) {
        audio.onTrackLoaded(item, loadResult);
    }

    @Override
    public final void onError(final String s, final int n) {
        final StringBuilder message = new StringBuilder("onError: ").append(n).append(" for: ").append(s);
        // Codes -3 and -1 record s as the activity's failedItem. Any other code leaves it
        // unchanged.
        switch (n) {
            case -3: {
                audio.failedItem = s;
            }
            case -1: {
                audio.failedItem = s;
            }
            default: {
                return;
            }
        }
    }
}
