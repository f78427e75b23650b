/*
 * Passes one item's load callbacks to the activity: a successful load goes to postTrackInfo
 * together with the item.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadListenerAdapter
implements TrackLoadListener6 {
    final Audio96553 activity;
    final AudioItem item;

    TrackLoadListenerAdapter(Audio96553 audio, AudioItem audioItem) {
        this.activity = audio;
        this.item = audioItem;
    }

    @Override
    public final void onTrackLoaded(LoadResult result) {
        Audio96553.postTrackInfo(this.activity, this.item, result);
    }

    @Override
    public final void onError(String path, int statusCode) {
        String message = "onError: " + statusCode + " for: " + path;
        // Codes -1 and -3 record the failing path in lastBadHtml; every other code returns with no
        // effect.
        switch (statusCode) {
            case -3:
            case -1:
                this.activity.lastBadHtml = path;
                return;
        }
        return;
    }
}
