/*
 * Routes track load results for one item to the activity. Loaded content goes to showTrackInfo.
 * Errors with code -1 or -3 store the failing path in lastBad7Html, and other codes leave that
 * field unchanged.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadListenerImpl implements TrackLoadListener6 {
    final Audio132631 owner;
    final AudioItem item;

    TrackLoadListenerImpl(final Audio132631 audio, final AudioItem audioItem) {
        owner = audio;
        item = audioItem;
    }

    @Override
    public final void onTrackLoaded(final LoadResult content) {
        owner.showTrackInfo(item, content);
    }

    @Override
    public final void onError(final String path, final int code) {
        final String err = "onError: " + code + " for: " + path;

        // for these error codes remember the path so the new info isn't shown
        switch (code) {
            case -3:
            case -1:
                owner.lastBad7Html = path;
                break;
            default:
                break;
        }
    }
}
