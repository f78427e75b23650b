/*
 * On success, passes the stored item and the load result to showTrackInfo. On error, it can record
 * the failing URL.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadListener8 implements TrackLoadListener6 {
    final Audio132631 activity;
    final AudioItem item;

    TrackLoadListener8(Audio132631 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackLoaded(LoadResult result) {
        this.activity.showTrackInfo(this.item, result);
    }

    @Override
    public final void onError(String url, int errorCode) {
        String message = "onError: " + errorCode + " for: " + url;
        switch (errorCode) {
        // Only codes -3 and -1 store the URL in lastBad7Html. Every other code is ignored.
        case -3:
        case -1:
            this.activity.lastBad7Html = url;
            break;
        default:
            break;
        }
    }
}
