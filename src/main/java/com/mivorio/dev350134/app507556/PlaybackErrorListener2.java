/*
 * Listens for the load of one AudioItem: success hands the LoadResult to
 * Audio96528.postTrackMetadata, and result codes -3 or -1 record the failing URL in the activity's
 * lastBadHtml.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackErrorListener2 implements TrackLoadListener6 {
    final Audio96528 activity;
    final AudioItem item;

    PlaybackErrorListener2(Audio96528 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onError(String url, int resultCode) {
        String message = "onError: " + resultCode + " for: " + url;
        // Any other result code leaves lastBadHtml unchanged.
        switch (resultCode) {
            case -3:
            case -1:
                this.activity.lastBadHtml = url;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTrackLoaded(LoadResult result) {
        Audio96528.postTrackMetadata(this.activity, this.item, result);
    }
}
