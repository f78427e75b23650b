/*
 * On success, passes the stored item and the load result to postTrackInfo. On error, it can record
 * the failing URL.
 */
package com.mivorio.dev350134.app507556;

final class AltTrackLoadListener2 implements TrackLoadListener6 {
    final Audio132688 activity;
    final AudioItem item;

    AltTrackLoadListener2(Audio132688 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackLoaded(LoadResult listener) {
        this.activity.postTrackInfo(this.item, listener);
    }

    @Override
    public final void onError(String url, int errorCode) {
        String message = "onError: " + errorCode + " for: " + url;
        switch (errorCode) {
        // Only codes -3 and -1 store the URL in mLastErrorHtml. Every other code is ignored.
        case -3:
        case -1:
            this.activity.mLastErrorHtml = url;
            break;
        default:
            break;
        }
    }
}
