/*
 * Receives the outcome of loading one item's track data. A successful load goes to postTrackInfo
 * together with the captured item. Errors of type -1 or -3 store the message text in lastBadHtml,
 * and other types are dropped.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackListener3 implements TrackLoadListener6 {
    final Audio137057 activity;
    final AudioItem item;

    PlaybackListener3(Audio137057 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onTrackLoaded(LoadResult loadResult) {
        activity.postTrackInfo(item, loadResult);
    }

    @Override
    public void onError(String messageText, int type) {
        String errorInfo = "onError: " + type + " for: " + messageText;
        switch (type) {
            case -3:
            case -1:
                activity.lastBadHtml = messageText;
                break;
        }
    }
}
