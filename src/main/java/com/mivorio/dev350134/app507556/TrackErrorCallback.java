package com.mivorio.dev350134.app507556;

/**
 * Receives the load result or the load error for a single audio item.
 */
final class TrackErrorCallback implements TrackLoadListener6 {

    final Audio92866 audio;
    final AudioItem item;

    TrackErrorCallback(Audio92866 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onTrackLoaded(LoadResult result) {
        audio.showTrackInfoLater(item, result);
    }

    @Override
    public void onError(String key, int errorCode) {
        // Error codes -3 and -1 record the failing key in errorItem; any other code is ignored.
        String message = "onError: " + errorCode + " for: " + key;
        switch (errorCode) {
            case -3:
            case -1:
                // Remember which key failed
                audio.lastBadHtml = key;
                break;
        }
    }
}
