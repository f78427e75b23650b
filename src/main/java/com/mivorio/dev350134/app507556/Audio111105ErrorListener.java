/*
 * Receives the outcome of loading one item: success hands the item and result to the activity's
 * showTrackInfo, and failure may record the failed uuid.
 */
package com.mivorio.dev350134.app507556;

final class Audio111105ErrorListener implements TrackLoadListener6 {
    final Audio132631 activity;
    final AudioItem item;

    Audio111105ErrorListener(Audio132631 audio111105, AudioItem audioItem) {
        this.activity = audio111105;
        this.item = audioItem;
    }

    @Override
    public final void onTrackLoaded(LoadResult track) {
        this.activity.showTrackInfo(this.item, track);
    }

    @Override
    public final void onError(String uuid, int reason) {
        String str2 = "onError: " + reason + " for: " + uuid;
        // Only reasons -3 and -1 store the uuid in lastBad7Html; any other reason is ignored.
        switch (reason) {
            case -3:
            case -1:
                this.activity.lastBad7Html = uuid;
                break;
        }
    }
}
