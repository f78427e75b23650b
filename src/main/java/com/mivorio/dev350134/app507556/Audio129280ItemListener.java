package com.mivorio.dev350134.app507556;

/**
 * Receives the load result for one playlist item and records the URL of certain load errors.
 */
final class Audio129280ItemListener implements TrackLoadListener {

    final Audio129280 audio;
    final AudioItem item;

    Audio129280ItemListener(Audio129280 audio129280, AudioItem audioitem) {
        audio = audio129280;
        item = audioitem;
    }

    @Override
    public void onLoaded(LoadResult result) {
        Audio129280.access$3700(audio, item, result);
    }

    @Override
    public void onError(String url, int error) {
        String message = "onError: " + error + " for: " + url;
        // Only error codes -3 and -1 store the URL. All other codes are ignored, and message is
        // never used.
        switch (error) {
            default:
                break;

            case -3:
            case -1:
                audio.errorUrl = url;
                break;
        }
    }
}
