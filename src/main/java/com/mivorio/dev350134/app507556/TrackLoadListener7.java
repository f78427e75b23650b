/*
 * Sends a loaded result for its item to showTrackInfoLater. On error it may store the file name in
 * lastBadHtml.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadListener7 implements TrackLoadListener6 {
    final Audio92866 activity;
    final AudioItem item;

    TrackLoadListener7(Audio92866 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    public final void onTrackLoaded(LoadResult result) {
        this.activity.showTrackInfoLater(this.item, result);
    }

    public final void onError(String fileName, int errorCode) {
        String message = "onError: " + errorCode + " for: " + fileName;
        // Only codes -1 and -3 reach the assignment after the switch; any other code returns, so
        // lastBadHtml is left unchanged.
        switch (errorCode) {
            default:
                return;
            case -1:
            case -3:
        }
        this.activity.lastBadHtml = fileName;
    }
}
