package com.mivorio.dev350134.app507556;

/**
 * Same handling as AudioLoadCallback, for Audio96547.
 */
final class TrackLoadCallback6 implements TrackLoadListener6
{
    final Audio96547 activity;

    TrackLoadCallback6(Audio96547 a, AudioItem audioitem)
    {
        activity = a;
        item = audioitem;
    }

    public final void onTrackLoaded(LoadResult track)
    {
        Audio96547.showTrackInfo(activity, item, track);
    }

    public final void onLoadError(String html, int errorCode)
    {
        String msg = (new StringBuilder()).append("onError: ").append(errorCode).append(" for: ").append(html).toString();
        // Only codes -3 and -1 keep the html; every other code is ignored.
        switch (errorCode)
        {
        default:
            return;

        case -3: 
        case -1: 
            activity.lastHtml = html;
            break;
        }
        return;
    }

    final AudioItem item;
}
