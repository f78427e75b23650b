/*
 * Load listener for one item: a successful load goes to the activity's onTrackInfoLoaded with that
 * item, and errors -1 and -3 record the failing url in lastBadHtml.
 */
package com.mivorio.dev350134.app507556;

final class AudioTrackErrorListener implements TrackLoadListener6 {
    final Audio102380 audio;
    final AudioItem item;
    AudioTrackErrorListener(Audio102380 audio2, AudioItem audioitem)
    {
        audio = audio2;
        item = audioitem;
    }

    public final void onError(String url, int error)
    {
        String err = new StringBuilder("onError: ").append(error).append(" for: ").append(url).toString();
        // Any other error code is ignored and leaves lastBadHtml as it was.
        switch(error)
        {
        default:
            break;
        case -3:
        case -1:
            audio.lastBadHtml = url;
            break;
        }
    }

    public final void onTrackLoaded(LoadResult loadresult)
    {
        audio.onTrackInfoLoaded(item, loadresult);
    }
}
