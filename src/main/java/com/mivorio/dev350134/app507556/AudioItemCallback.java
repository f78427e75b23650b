/*
 * Receives the load result for one playlist item: a success is passed with the item to
 * postTrackInfo, and an error with status -1 or -3 stores the URL in lastBadHtml, while other
 * codes change nothing.
 */
package com.mivorio.dev350134.app507556;

final class AudioItemCallback implements TrackLoadListener6 {
    final AudioItem item;
    final Audio137057 audio;

    AudioItemCallback(Audio137057 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onTrackLoaded(LoadResult result) {
        audio.postTrackInfo( item, result);
    }

    @Override
    public void onError(String url, int statusCode) {
        String message = "onError: " + statusCode + " for: " + url;

        switch (statusCode) {
            case -3:
            case -1:
                audio.lastBadHtml = url;
                break;
        }
    }
}
