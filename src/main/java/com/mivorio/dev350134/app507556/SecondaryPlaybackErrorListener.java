/*
 * Handles track loading for a stored item in the second activity. A loaded result goes to
 * owner.postTrackInfo with that item. Error codes -3 and -1 store the failing path in
 * owner.lastBadHtml, and every other code is ignored.
 */
package com.mivorio.dev350134.app507556;

final class SecondaryPlaybackErrorListener implements TrackLoadListener6 {
    final Audio137057 owner;
    final AudioItem item;

    SecondaryPlaybackErrorListener(Audio137057 owner, AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onTrackLoaded(LoadResult result) {
        owner.postTrackInfo(item, result);
    }

    @Override
    public final void onError(String path, int errorCode) {
        String message = "onError: " + errorCode + " for: " + path;
        switch (errorCode) {
            case -3:
            case -1:
                owner.lastBadHtml = path;
                return;
            default:
        }
    }
}
