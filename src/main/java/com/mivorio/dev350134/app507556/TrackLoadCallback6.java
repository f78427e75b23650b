/*
 * Passes a track-load result for one item to Audio98723.showTrackInfo. Error codes -3 and -1 store
 * the reported text in lastBadHtml, and every other code leaves the activity unchanged.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadCallback6 implements TrackLoadListener6
{
    final Audio98723 activity;

    TrackLoadCallback6(Audio98723 a, AudioItem audioitem)
    {
        activity = a;
        item = audioitem;
    }

    public final void onTrackLoaded(LoadResult track)
    {
        activity.showTrackInfo(item, track);
    }

    public final void onError(String html, int errorCode)
    {
        String msg = (new StringBuilder()).append("onError: ").append(errorCode).append(" for: ").append(html).toString();
        switch (errorCode)
        {
        default:
            return;

        case -3: 
        case -1: 
            activity.lastBadHtml = html;
            break;
        }
        return;
    }

    final AudioItem item;
}
