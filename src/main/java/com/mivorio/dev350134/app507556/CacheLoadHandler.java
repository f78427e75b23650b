/*
 * Receives the result of loading a track's tags and passes a successful result to the activity to
 * show later. Error codes -1 and -3 store the failing filename in the activity's lastBadHtml
 * field. Any other code is ignored.
 */
package com.mivorio.dev350134.app507556;

// Handles the result of loading a track's tags
final class CacheLoadHandler implements TrackLoadListener6 {
    final Audio92866 activity;
    final AudioItem item;
    CacheLoadHandler(Audio92866 activity,AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackLoaded(LoadResult result) {
        activity.showTrackInfoLater(item, result);
    }

    @Override
    public final void onError(String filename, int errorCode) {
        String errorMessage = "onError: " + errorCode + " for: " + filename;

        switch (errorCode) {
            case -1:
                activity.lastBadHtml = filename;
                break;
            case -3:
                activity.lastBadHtml = filename;
                break;
        }
    }
}
