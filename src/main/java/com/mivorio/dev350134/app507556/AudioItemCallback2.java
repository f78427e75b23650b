/*
 * Forwards a track load result for one AudioItem to Audio132631.showTrackInfo. On error codes -1
 * and -3 it records the failing file in lastBad7Html.
 */
package com.mivorio.dev350134.app507556;

final class AudioItemCallback2 implements TrackLoadListener6 {
    final Audio132631 audio;
    final AudioItem item;

    AudioItemCallback2(Audio132631 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onTrackLoaded(LoadResult result) {
        this.audio.showTrackInfo(this.item, result);
    }

    @Override
    public void onError(String file, int code) {
        String error = "onError: " + code + " for: " + file;
        // Codes -3 and -1 share the same assignment; any other code leaves lastBad7Html unchanged.
        switch (code) {
            case -3:
            case -1:
                this.audio.lastBad7Html = file;
            default:
        }
    }
}
