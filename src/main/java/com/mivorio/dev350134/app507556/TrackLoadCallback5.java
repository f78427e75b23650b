/*
 * Receives load outcomes for one item. On success, it forwards the item and result to
 * showTrackInfoLater; on error, it records the failing path for codes -3 and -1 only.
 */
package com.mivorio.dev350134.app507556;

// Bridge implementation that receives asynchronous track load results
final class TrackLoadCallback5 implements TrackLoadListener6 {
    final Audio92866 activity;
    final AudioItem item;

    TrackLoadCallback5(final Audio92866 activity,
                       final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackLoaded(final LoadResult result) {
        activity.showTrackInfoLater(item, result);
    }

    @Override
    public final void onError(final String path, final int code) {
        final String message = "onError: " + code + " for: " + path;
        // Example: onError(path, -1) stores path in lastBadHtml, while onError(path, -2) changes
        // nothing.
        switch (code) {
            case -3:
            case -1:
                activity.lastBadHtml = path;
                break;
            default:
                break;
        }
    }
}
