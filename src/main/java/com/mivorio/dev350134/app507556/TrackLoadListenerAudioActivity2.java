/*
 * Forwards a track load result for one item to Audio92866.showTrackInfoLater. On error codes -1
 * and -3 it stores the failing file in lastBadHtml.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadListenerAudioActivity2 implements TrackLoadListener6 {
    final Audio92866 audio;
    final AudioItem item;

    TrackLoadListenerAudioActivity2(Audio92866 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onTrackLoaded(LoadResult result) {
        this.audio.showTrackInfoLater(this.item, result);
    }

    @Override
    public void onError(String file, int code) {
        String error = "onError: " + code + " for: " + file;
        // Both codes share one assignment; any other code changes nothing.
        switch (code) {
            case -3:
            case -1:
                this.audio.lastBadHtml = file;
            default:
        }
    }
}
