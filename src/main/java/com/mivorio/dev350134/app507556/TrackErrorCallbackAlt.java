package com.mivorio.dev350134.app507556;

/**
 * Receives the load result or the load error for a single audio item.
 */
final class TrackErrorCallbackAlt implements TrackLoadListener6 {

    final Audio95899 audio;
    final AudioItem item;

    TrackErrorCallbackAlt(Audio95899 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onTrackLoaded(LoadResult result) {
        audio.displayTrackInfo(item, result);
    }

    @Override
    public void onError(String key, int errorCode) {
        String message = "onError: " + errorCode + " for: " + key;
        switch (errorCode) {
            case -3:
            case -1:
                // Remember which key failed
                audio.lastBad7Html = key;
                break;
        }
    }
}
