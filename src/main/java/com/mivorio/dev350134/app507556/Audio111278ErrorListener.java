/*
 * Receives the outcome of loading one item: success hands the item and result to the activity's
 * showTrackInfoLater, and failure may record the failed uuid.
 */
package com.mivorio.dev350134.app507556;

final class Audio111278ErrorListener implements TrackLoadListener6 {
    final Audio92866 activity;
    final AudioItem item;

    Audio111278ErrorListener(Audio92866 audio111278, AudioItem audioItem) {
        this.activity = audio111278;
        this.item = audioItem;
    }

    @Override
    public final void onTrackLoaded(LoadResult track) {
        this.activity.showTrackInfoLater(this.item, track);
    }

    @Override
    public final void onError(String uuid, int reason) {
        String str2 = "onError: " + reason + " for: " + uuid;
        // Only reasons -3 and -1 store the uuid in lastBadHtml; any other reason is ignored.
        switch (reason) {
            case -3:
            case -1:
                this.activity.lastBadHtml = uuid;
                break;
        }
    }
}
