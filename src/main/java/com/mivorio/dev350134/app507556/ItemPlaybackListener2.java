package com.mivorio.dev350134.app507556;

final class ItemPlaybackListener2 implements TrackLoadListener6 {

    final AudioItem item;

    final Audio119246 activity;

    ItemPlaybackListener2(Audio119246 Audio119246, AudioItem AudioItem) {
        activity = Audio119246;
        item = AudioItem;
    }

    @Override
    public final void onInfo(LoadResult loadresult)
    {
        // The load result is passed on together with the item this listener was created for.
        Audio119246.access$3700(activity, item, loadresult);
    }

    @Override
    public final void onError(String filename, int errorcode)
    {
        // The message is built but never used.
        String logMessage = "onError: " + errorcode + " for: " + filename;

        switch(errorcode)
        {
            // Only codes -1 and -3 record the failing filename; every other code is ignored.
            case -1:
            case -3:
                activity.errorFilename = filename;
                break;

            default:
                break;
        }
    }
}
