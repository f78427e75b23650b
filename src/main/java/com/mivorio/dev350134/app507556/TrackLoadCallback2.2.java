package com.mivorio.dev350134.app507556;

/**
 * Receives load results for one item and records the path of failed loads.
 */
final class TrackLoadCallback2
    implements TrackLoadListener6
{
	final AudioActivity2 activity;
    final AudioItem item;

    TrackLoadCallback2(AudioActivity2 audioActivity, AudioItem audioitem)
    {
        super();
        activity = audioActivity;
        item = audioitem;
    }

    public final void onLoaded(LoadResult loadresult)
    {
        AudioActivity2.access$3700(activity, item, loadresult);
    }

    public final void onError(String url, int code)
    {
        // The message is built but not used.
        String message = "onError: " + code + " for: " + url;
        switch(code)
        {
        // Only codes -3 and -1 record lastErrorPath; other codes are ignored.
        case -3:
        case -1:
            activity.lastErrorPath = url;
            break;
        default:
            break;
        }
    }
}
