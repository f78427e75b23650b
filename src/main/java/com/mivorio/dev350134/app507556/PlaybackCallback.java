/*
 * Receives the load outcome for one AudioItem on Audio137057. Success forwards the item and result
 * to postTrackInfo, while errors are filtered by code.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackCallback implements TrackLoadListener6 {
    final Audio137057 activity;
    final AudioItem item;

    PlaybackCallback(Audio137057 audio, AudioItem audioitem) {
        this.activity = audio;
        this.item = audioitem;
    }

    @Override
    public final void onTrackLoaded(LoadResult loadresult) {
        this.activity.postTrackInfo( this.item, loadresult);
    }

    @Override
    public final void onError(String s, int i) {
        String s1 = "onError: " + i + " for: " + s;
        // Only codes -1 and -3 record the string in lastBadHtml. For example, onError(s, -3)
        // stores s, while onError(s, -2) returns with no effect.
        switch (i) {
            case -1:
            case -3:
                this.activity.lastBadHtml = s;
                return;
            default:
                return;
        }
    }
}
