/*
 * Receives the outcome of loading info for one item: success goes to audio.displayTrackInfo with
 * that item, and error code -3 or -1 stores the string in audio.lastBad7Html; other codes are
 * ignored.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackCallback3 implements TrackLoadListener6 {
    final Audio95899 audio;
    final AudioItem item;

    PlaybackCallback3(Audio95899 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void onTrackLoaded(final LoadResult loadResult) {
        audio.displayTrackInfo(item, loadResult);
    }

    @Override
    public final void onError(final String s, final int n) {
        final StringBuilder message = new StringBuilder("onError: ").append(n).append(" for: ").append(s);
        switch (n) {
            // No break: -3 falls through to -1 and then to default, so both codes store s and
            // return.
            case -3: {
                audio.lastBad7Html = s;
            }
            case -1: {
                audio.lastBad7Html = s;
            }
            default: {
                return;
            }
        }
    }
}
