/*
 * Receives the outcome of loading one item. On success the result goes to the activity's
 * showTrackInfo. On error, codes -1 and -3 store the failing URL in lastBad7Html, and other codes
 * are ignored.
 */
package com.mivorio.dev350134.app507556;

final class TrackCallbackListenerAlt
        implements TrackLoadListener6
{
    final Audio132631 activity;
    final AudioItem item;

    // constructor
    TrackCallbackListenerAlt(final Audio132631 activity, final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    // public: inherited methods
    @Override
    public void onTrackLoaded(final LoadResult trackInfo) {
        this.activity.showTrackInfo(this.item, trackInfo);
    }

    @Override
    public void onError(final String url, final int code) {
        final String message = "onError: " + code + " for: " + url;
        switch (code) {
            case -1:
            case -3:
                this.activity.lastBad7Html = url;
                break;
            default:
                break;
        }
    }
}
