/*
 * Receives the result of loading one AudioItem for Audio92866. Success passes the item and
 * LoadResult to showTrackInfoLater; error codes -3 and -1 store the url in lastBadHtml, and any
 * other code changes nothing.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadCallbackAudioActivity2
    implements TrackLoadListener6
{
	final Audio92866 activity;
    final AudioItem item;

    TrackLoadCallbackAudioActivity2(Audio92866 audioActivity, AudioItem audioitem)
    {
        super();
        activity = audioActivity;
        item = audioitem;
    }

    public final void onTrackLoaded(LoadResult loadresult)
    {
        activity.showTrackInfoLater(item, loadresult);
    }

    public final void onError(String url, int code)
    {
        String message = "onError: " + code + " for: " + url;
        switch(code)
        {
        case -3:
        case -1:
            activity.lastBadHtml = url;
            break;
        default:
            break;
        }
    }
}
