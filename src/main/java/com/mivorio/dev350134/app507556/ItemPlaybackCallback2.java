/*
 * Load listener tied to one AudioItem. A loaded track is passed with that item to the activity's
 * showTrackInfo. An error with code -1 or -3 records the failing itemId in lastBad7Html, and other
 * codes are ignored.
 */
package com.mivorio.dev350134.app507556;

final class ItemPlaybackCallback2 implements TrackLoadListener6 {
    final Audio132631 audioActivity;
    final AudioItem item;

    ItemPlaybackCallback2(Audio132631 audio107514, AudioItem audioItem) {
        this.audioActivity = audio107514;
        this.item = audioItem;
    }

    @Override
	public final void onTrackLoaded(LoadResult loadResult) {
        this.audioActivity.showTrackInfo(this.item, loadResult);
    }

    @Override
	public final void onError(String itemId, int errorCode) {
        String errCodeStr = "onError: " + errorCode + " for: " + itemId;
        switch (errorCode) {
            case -1: 
            case -3: {
                this.audioActivity.lastBad7Html = itemId;
                break;
            }
        }
    }
}
