/*
 * Listens for the load outcome of one AudioItem. A successful result is forwarded with that item
 * to the Audio95899 displayTrackInfo method. Error codes -1 and -3 instead store the failing
 * filename in lastBad7Html.
 */
package com.mivorio.dev350134.app507556;

final class ItemPlaybackListener2 implements TrackLoadListener6 {

    final AudioItem item;

    final Audio95899 activity;

    ItemPlaybackListener2(Audio95899 Audio119246, AudioItem AudioItem) {
        activity = Audio119246;
        item = AudioItem;
    }

    @Override
    public final void onTrackLoaded(LoadResult loadresult)
    {
        activity.displayTrackInfo(item, loadresult);
    }

    @Override
    public final void onError(String filename, int errorcode)
    {
        String logMessage = "onError: " + errorcode + " for: " + filename;

        switch(errorcode)
        {
            case -1:
            case -3:
                activity.lastBad7Html = filename;
                break;

            // Every other error code is ignored and changes nothing on the instance.
            default:
                break;
        }
    }
}
