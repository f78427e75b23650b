/*
 * Passes the load result for one item to the player through postTrackInfo; on error status -1 or
 * -3 it stores the failing URL in lastBadHtml, and other statuses change nothing.
 */
package com.mivorio.dev350134.app507556;

/**
 * Receives the result of loading a track
 */
final class DownloadCallbackListener implements TrackLoadListener6 {
    final Audio137057 player;

    /**
     * The item the load was started for, handed back with the result.
     */
    final AudioItem item;

    DownloadCallbackListener(final Audio137057 player, final AudioItem item) {
        this.player = player;
        this.item = item;
    }

    @Override
    public void onTrackLoaded(final LoadResult track) {
        player.postTrackInfo(item, track);
    }

    @Override
    public void onError(final String url, final int statusCode) {
        final String msg = "onError: " + statusCode + " for: " + url;
        switch (statusCode) {
            case -1:
            case -3:
                player.lastBadHtml = url;
                break;
        }
    }
}
