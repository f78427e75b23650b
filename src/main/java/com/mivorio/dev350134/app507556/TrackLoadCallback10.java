/*
 * Load listener bound to one AudioItem: success hands the result to Audio100317.postTrackMetadata,
 * and an error with code -1 or -3 records the failing url in lastHtml.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadCallback10 implements TrackLoadListener6 {
    final Audio100317 audio;
    final AudioItem item;

    TrackLoadCallback10(Audio100317 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void onTrackLoaded(LoadResult result) {
        Audio100317.postTrackMetadata(audio, item, result);
    }

    @Override
    public final void onError(String url, int code) {
        String str = "onError: " + code + " for: " + url;
        // Any other code leaves Audio100317 unchanged.
        switch (code) {
            case -3:
            case -1:
                audio.lastHtml = url;
                break;
        }
    }
}
