/*
 * Hands a loaded track to the owner for display; on error -3 or -1 it records the failing url in
 * the owner's lastBadHtml, and other codes are ignored.
 */
package com.mivorio.dev350134.app507556;

/**
 * Receives the result of loading a track.
 */
final class PlaylistLoadCallback implements TrackLoadListener6 {
    final Audio92866 owner;
    final AudioItem item;

    PlaylistLoadCallback(final Audio92866 owner, final AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onTrackLoaded(final LoadResult result) {
        owner.showTrackInfoLater(item, result);
    }

    @Override
    public final void onError(String url, int error) {
        String logMsg = "onError: " + error + " for: " + url;

        switch (error) {
            // Both codes share one branch, and a later error overwrites the url stored earlier.
            case -3:
            case -1:
                owner.lastBadHtml = url;
                break;
            default:
                break;
        }
    }
}
