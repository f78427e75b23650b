/*
 * Load listener for a single item. A successful load passes the result and that item to the
 * owner's postTrackInfo. Error codes -1 and -3 store the URL in the owner's lastBadHtml, and any
 * other code is ignored.
 */
package com.mivorio.dev350134.app507556;

final class Audio129280ItemListener implements TrackLoadListener6 {

    final Audio137057 audio;
    final AudioItem item;

    Audio129280ItemListener(Audio137057 audio129280, AudioItem audioitem) {
        audio = audio129280;
        item = audioitem;
    }

    @Override
    public void onTrackLoaded(LoadResult result) {
        audio.postTrackInfo(item, result);
    }

    @Override
    public void onError(String url, int error) {
        String message = "onError: " + error + " for: " + url;
        switch (error) {
            default:
                break;

            case -3:
            case -1:
                audio.lastBadHtml = url;
                break;
        }
    }
}
