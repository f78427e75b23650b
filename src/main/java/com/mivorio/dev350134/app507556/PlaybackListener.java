/*
 * Receives load events for one item of an Audio100317 activity. A successful load is passed on
 * through postTrackMetadata together with the item. An error with code -3 or -1 stores the source
 * in lastHtml, and any other code is ignored.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackListener implements TrackLoadListener6 {
    final Audio100317 activity;
    final AudioItem item;

    PlaybackListener(Audio100317 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackLoaded(LoadResult result) {
        Audio100317.postTrackMetadata(this.activity, this.item, result);
    }

    @Override
    public final void onError(String source, int errorCode) {
        String message = "onError: " + errorCode + " for: " + source;
        switch (errorCode) {
            case -3:
            case -1:
                this.activity.lastHtml = source;
                break;
        }
    }
}
