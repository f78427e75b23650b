package com.mivorio.dev350134.app507556;

/**
 * Forwards a load result for one item; on error it records the failing path.
 */
final class AudioItemListener implements TrackLoadListener6 {

    final AudioPlayerActivity activity;
    final AudioItem item;
    
    AudioItemListener(AudioPlayerActivity activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onLoaded(LoadResult result) {
        AudioPlayerActivity.access$3700( activity, item, result );
    }
    
    @Override
    public final void onError(String path, int error) {
        String message = "onError: " + error + " for: " + path;
        // Only codes -3 and -1 save the path in loadError; other codes are ignored.
        switch (error) {
            case -3:
            case -1:
                activity.loadError = path;
                break;
            default:
                break;
        }
    }
}
