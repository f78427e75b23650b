/*
 * Routes one item's track-load results to an Audio96528 instance. A successful load goes to
 * Audio96528.postTrackMetadata together with the stored item. Error codes -3 and -1 record the
 * reported text in lastBadHtml, and any other code changes nothing.
 */
package com.mivorio.dev350134.app507556;

final class AudioLoadCallback implements TrackLoadListener6
{
    final Audio96528 audio;
    final AudioItem item;

    AudioLoadCallback(Audio96528 a, AudioItem it)
    {
        audio = a;
        item = it;
    }

    public final void onTrackLoaded(LoadResult track)
    {
        Audio96528.postTrackMetadata(audio, item, track);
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
            audio.lastBadHtml = html;
            break;
        }
        return;
    }
}
