/*
 * Passes the result of loading one playlist item back to the activity for display, and on error
 * codes -3 or -1 stores the failing path in the activity's lastBad7Html.
 */
package com.mivorio.dev350134.app507556;

final class AudioItemListener implements TrackLoadListener6 {

    final Audio95899 activity;
    final AudioItem item;
    
    AudioItemListener(Audio95899 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackLoaded(LoadResult result) {
        activity.displayTrackInfo( item, result );
    }
    
    @Override
    public final void onError(String path, int error) {
        String message = "onError: " + error + " for: " + path;
        // Only -3 and -1 record the path; any other code leaves the activity untouched.
        switch (error) {
            case -3:
            case -1:
                activity.lastBad7Html = path;
                break;
            default:
                break;
        }
    }
}
