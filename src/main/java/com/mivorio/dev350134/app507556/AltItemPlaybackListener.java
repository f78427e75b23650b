/*
 * Listens for the load outcome of one AudioItem. A successful result is handed, together with that
 * item, to the Audio137057 postTrackInfo method. Error codes -1 and -3 instead record the failing
 * filename in lastBadHtml.
 */
package com.mivorio.dev350134.app507556;

final class AltItemPlaybackListener implements TrackLoadListener6 {

    final AudioItem item;

    final Audio137057 activity;

    AltItemPlaybackListener(Audio137057 Audio119257, AudioItem AudioItem) {
        activity = Audio119257;
        item = AudioItem;
    }

    @Override
    public final void onTrackLoaded(LoadResult loadresult)
    {
        activity.postTrackInfo(item, loadresult);
    }

    @Override
    public final void onError(String filename, int errorcode)
    {
        String logMessage = "onError: " + errorcode + " for: " + filename;

        switch(errorcode)
        {
            case -1:
            case -3:
                activity.lastBadHtml = filename;
                break;

            // Any other error code is dropped without changing the instance.
            default:
                break;
        }
    }
}
