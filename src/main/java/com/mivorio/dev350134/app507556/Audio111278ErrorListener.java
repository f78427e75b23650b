package com.mivorio.dev350134.app507556;

/**
 * Forwards a finished load to the activity and records the item id for reason codes -3 and -1;
 * other codes are ignored.
 */
final class Audio111278ErrorListener implements TrackLoadListener {
    final Audio111278 activity;
    final AudioItem item;

    Audio111278ErrorListener(Audio111278 audio111278, AudioItem audioItem) {
        this.activity = audio111278;
        this.item = audioItem;
    }

    @Override
    public final void onTrackReady(LoadResult track) {
        this.activity.onTrackLoaded(this.item, track);
    }

    @Override
    public final void onCacheError(String uuid, int reason) {
        // The built message is never used.
        String str2 = "onError: " + reason + " for: " + uuid;
        switch (reason) {
            case -3:
            case -1:
                this.activity.failedItemId = uuid;
                break;
        }
    }
}
